/*
 * Connects the billing library's BillingProcessor to native code. The constructor stores the
 * activity and the instance statically, startSetup creates and initialises the processor, and
 * purchase outcomes return through payResultCallback with one of three result codes. checkIAB lets
 * purchase and restore proceed only when the processor exists, one-time purchases are supported
 * and initialisation has finished. Each purchased product is consumed right away. The class also
 * opens URL and mail intents on the stored activity.
 */
package com.brivino.bearbubble;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

public class InAppBilling implements
    BillingProcessor.IBillingHandler
{
    private static InAppBilling  sInAppBilling = null;
    private static Activity      sActivity     = null;

    public static String         sLogTag       = "InAppBilling";
    /**
     * Result codes passed as the first argument of payResultCallback.
     */
    public static final int      IABPaySuccess = 0;
    public static final int      IABPayFailed  = 1;
    public static final int      IABPayCancel  = 2;

    /**
     * Set by onBillingInitialized; checkIAB refuses purchases until then.
     */
    public static boolean        sIsIABReady   = false;
    /**
     * Once true it stays true, so isOneTimePurchaseSupported is asked only until it first
     * succeeds.
     */
    public static boolean        sIsIABSupport = false;
    
    /**
     * SKU of the last purchase started. It is reported on billing errors, since that callback
     * carries no product id.
     */
    public static String         sCurSku      = "Unknown";
    
    public static final boolean  sIsIABTest   = false;
    
    /**
     * Base64-encoded licensing public key
     */   
    final static String base64EncodedPublicKey =
        "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    /**
     * Null until startSetup runs; checkIAB and onDestroy test for that.
     */
    BillingProcessor bp;
    
    public InAppBilling(Activity activity)
    {
        sInAppBilling = this;
        sActivity    = activity;
    }

    public static InAppBilling getInAppBilling()
    {
        return sInAppBilling;
    }

    /**
     * Requires the constructor to have run. sIsIABReady becomes true later, when the processor
     * calls onBillingInitialized.
     */
    public static void startSetup()
    {   
        sInAppBilling.bp = BillingProcessor.newBillingProcessor(
            sActivity,
            base64EncodedPublicKey,
            sInAppBilling);
            
        sInAppBilling.bp.initialize();
    }
    
    @Override
    public void onProductPurchased(String productId, TransactionDetails transactionDetails) 
    {
        // On success, msgId is 0 and the product id comes from the callback itself.
        payResultCallback(IABPaySuccess, productId, 0);  

        // Consume purchase right after it. So we can always purchase item again.
        bp.consumePurchase(productId);
        
        CldComm.debugToast("Purchase item: "+productId+" finished.");
    }
    
    @Override
    public void onBillingError(int errorCode, Throwable error) 
    {
        // Error code 1 means the user canceled
        if (errorCode == 1) {
            payResultCallback(IABPayCancel, sCurSku, errorCode);
        } else {
            payResultCallback(IABPayFailed, sCurSku, errorCode);
        }
    }
    
    @Override
    public void onBillingInitialized() 
    {
        sIsIABReady = true;

        CldComm.debugToast("Purchase module is ready.");
    }

    @Override
    public void onPurchaseHistoryRestored() 
    {
        //Nothing to do
    }

    /**
     * Returns whether the processor handled the result. bp must exist, so startSetup must have run
     * first.
     */
    protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) 
    {
        return bp.handleActivityResult(requestCode, resultCode, data);
    }
    
    public void onDestroy() 
    {
        if (bp != null) {
            bp.release();
        }
    }
    
    public static boolean checkIAB()
    {
        if (sInAppBilling.bp == null) {
            CldComm.toast("BillingProcessor not ready");
            return false;
        }
        
        if (! sIsIABSupport) {
            sIsIABSupport = sInAppBilling.bp.isOneTimePurchaseSupported();

            if (! sIsIABSupport) {
                CldComm.toast("In-app billing not support. Please check.");
                return false;
            }
        }
            
        if (! sIsIABReady) {
            CldComm.toast("Purchase not ready yet. Please try again later.");
            return false;
        }
        
        return true;
    }

    /**
     * Any exception reports IABPayFailed with msgId -1. If the exception comes before sCurSku is
     * set, the previous SKU is reported.
     */
    public static void purchaseItem(String skuId)
    {   
        try {
            if (! checkIAB()) {
                return;
            }
            
            sCurSku = skuId;
            sInAppBilling.bp.purchase(sActivity, skuId);

        } catch (Exception e) {
            e.printStackTrace();
            payResultCallback(IABPayFailed, sCurSku, -1);
        }
    }

    public static void restore()
    {
        if (! checkIAB()) {
            return;
        }
        
        // Restored purchases arrive through the handler, and onPurchaseHistoryRestored does
        // nothing with them.
        sInAppBilling.bp.loadOwnedPurchasesFromGoogle();
    }

    public static void urlView(String urlKey)
    {
        Uri uri = Uri.parse(urlKey);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        sActivity.startActivity(intent);
    }

    /**
     * Opens whichever app handles ACTION_SENDTO for the parsed URI, for example a mailto: string.
     */
    public static void mailTo(String emailKey)
    {
        Uri uri = Uri.parse(emailKey);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        sActivity.startActivity(intent);
    }

    /**
     * Declared native and implemented outside Java. The result is one of the IABPay codes, and
     * msgId carries the billing error code or -1.
     */
    public static native void payResultCallback(int result, String extra, int msgId);
}
