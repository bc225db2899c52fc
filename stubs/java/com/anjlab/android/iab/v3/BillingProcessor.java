// Stand-in for the billing library's BillingProcessor (Google Play billing, not rebuilt here): a
// store where nothing is ever paid. A purchase answers billing unavailable and nothing is owned.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class BillingProcessor
{
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    public interface IBillingHandler
    {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private IBillingHandler mHandler;

    private BillingProcessor(IBillingHandler handler)
    {
        mHandler = handler;
    }

    public static BillingProcessor newBillingProcessor(Context context, String licenseKey, IBillingHandler handler)
    {
        // The context and license key are ignored here, unlike the library, which uses them to
        // reach the store.
        return new BillingProcessor(handler);
    }

    /** Binding to the store is asynchronous: the handler hears of it on the main looper. */
    public void initialize()
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            public void run()
            {
                if (mHandler != null) {
                    mHandler.onBillingInitialized();
                }
            }
        });
    }

    public boolean isOneTimePurchaseSupported()
    {
        return true;
    }

    public boolean purchase(Activity activity, String productId)
    {
        // Reports billing unavailable at once, without opening the store's purchase screen as the
        // library does.
        mHandler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null);
        return false;
    }

    /** Nothing is owned, so nothing is loaded. */
    public boolean loadOwnedPurchasesFromGoogle()
    {
        return false;
    }

    /** Only an owned item can be consumed, and none is. */
    public boolean consumePurchase(String productId)
    {
        return false;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        return false;
    }

    public void release()
    {
        mHandler = null;
    }
}
