/*
 * Tests InAppBilling against the stub BillingProcessor, a store that never takes payment. Results
 * reach the game as payResultCallback entries in Logs.game(), and the toasts show why a purchase
 * was refused. The handler's methods are also called directly to see how each store answer is
 * passed on. Starting the activity sets up billing; running the main looper delivers the stub's
 * posted initialization.
 */
package com.brivino.bearbubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.anjlab.android.iab.v3.TransactionDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InAppBillingTest
{
    @Test
    public void purchaseReportsWhatTheStoreAnswers()
    {
        Robolectric.buildActivity(BubbleBear.class).setup();

        // the store takes no payment
        InAppBilling.purchaseItem("coins");
        // 3 here is the stub's BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, passed through to the
        // game.
        assertTrue(Logs.game().contains("payResultCallback(1, coins, 3)"));

        // Calling the handler directly shows how a purchase and an error would be reported: 0 with
        // 0 for the purchase, 2 with the error code 1 for the error.
        InAppBilling.getInAppBilling().onProductPurchased("coins", new TransactionDetails());
        assertTrue(Logs.game().contains("payResultCallback(0, coins, 0)"));
        InAppBilling.getInAppBilling().onBillingError(1, null);
        assertTrue(Logs.game().contains("payResultCallback(2, coins, 1)"));

        int reported = Logs.game().size();
        InAppBilling.restore();
        // The restore adds nothing to the game's log, since the stub owns nothing.
        assertEquals(reported, Logs.game().size());
    }

    @Test
    public void purchaseWaitsForTheStore()
    {
        BubbleBear activity = Robolectric.buildActivity(BubbleBear.class).setup().get();

        // An InAppBilling built without setup refuses purchases with the "BillingProcessor not
        // ready" toast.
        new InAppBilling(activity);
        InAppBilling.purchaseItem("coins");
        assertEquals("BillingProcessor not ready", ShadowToast.getTextOfLatestToast());

        InAppBilling.sIsIABReady = false;
        // The setup posts its initialization, so until the looper runs it a purchase is refused
        // with a toast and nothing reaches the game.
        InAppBilling.startSetup();
        InAppBilling.purchaseItem("coins");
        assertEquals("Purchase not ready yet. Please try again later.", ShadowToast.getTextOfLatestToast());
        assertFalse(Logs.game().toString().contains("payResultCallback"));

        // Running the looper initializes billing, after which the purchase reaches the store and
        // gets its unavailable answer.
        ShadowLooper.idleMainLooper();
        InAppBilling.purchaseItem("coins");
        assertTrue(Logs.game().contains("payResultCallback(1, coins, 3)"));
    }

    @Test
    public void linksOpenInTheirApps()
    {
        BubbleBear activity = Robolectric.buildActivity(BubbleBear.class).setup().get();

        // A web link opens as ACTION_VIEW, and a mail link opens as ACTION_SENDTO with the same
        // URI.
        InAppBilling.urlView("https://example.com/farmday");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/farmday"), view.getData());

        InAppBilling.mailTo("mailto:support@example.com");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:support@example.com"), mail.getData());
    }
}
