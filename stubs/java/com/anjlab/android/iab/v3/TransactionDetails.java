// Stand-in for the billing library's TransactionDetails: the store's record of a purchase.
package com.anjlab.android.iab.v3;

/**
 * Empty here, while the library's TransactionDetails holds the purchase's data.
 */
public class TransactionDetails
{
}
