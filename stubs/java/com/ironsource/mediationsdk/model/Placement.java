// Stand-in for IronSource's Placement: the placement a reward was granted for.
package com.ironsource.mediationsdk.model;

/**
 * Carries no reward name or amount, unlike the SDK's.
 */
public class Placement
{
}
