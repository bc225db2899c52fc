/*
 * Wraps the IronSource SDK for Ads: the constructor registers this object as both the
 * rewarded-video and interstitial listener, initializes the SDK for those two ad units, and starts
 * loading an interstitial. Readiness checks query the SDK directly, and show calls are posted to
 * the activity's UI thread. Of the listener callbacks, only a granted reward and a failed video
 * show reach the game, through Ads.rewardVideoResultCallback with true or false; the rest log or
 * do nothing. The activity's onResume and onPause reach the SDK through Ads.
 */
package com.brivino.bearbubble;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class AdsIronSource implements RewardedVideoListener, InterstitialListener {

    private Activity 	mActivity 		= null;
    private static AdsIronSource sAds			= null;
    private String	TAG			= "CLDIronSource";

    public AdsIronSource (Activity act) {
        mActivity = act;
        // Listeners are registered before init so that events raised during initialization reach
        // this object.
        IronSource.setRewardedVideoListener(this);
        IronSource.setInterstitialListener(this);
        IronSource.init(mActivity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.INTERSTITIAL);

        // First interstitial load; prepareAds starts another load later whenever none is ready.
        IronSource.loadInterstitial();

        Log.i(TAG, "Iron source Init ....");
    }

    public void prepareVideoAds() {

    }

    public boolean isAdReady() {
        return IronSource.isInterstitialReady();
    }

    /**
     * Skips the load when an interstitial is already ready, so repeated calls do not restart
     * loading.
     */
    public void prepareAds () {
        if ( !IronSource.isInterstitialReady() ) {
             IronSource.loadInterstitial();
        }
    }

    /**
     * Callers check isAdReady before calling this; posting keeps the SDK show call on the UI
     * thread.
     */
    public void showAds() {
        CldRunnable run = new CldRunnable() {
            public void run() {
                IronSource.showInterstitial();
            }
        };

        mActivity.runOnUiThread(run);
    }

    public boolean isVideoAdReady() {
        return IronSource.isRewardedVideoAvailable();
    }

    public void showVideoAds() {

        CldRunnable runnable = new CldRunnable() {
            public void run() {
                IronSource.showRewardedVideo();
            }
        };

        mActivity.runOnUiThread(runnable);
    }


    public void onResume() {
        IronSource.onResume(mActivity);
    }

    public void onPause() {
        IronSource.onPause(mActivity);
    }

    @Override
    public void onInterstitialAdReady() {
        Log.i(TAG, "onInterstitialAdReady");

    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        Log.i(TAG, "onInterstitialAdLoadFailed " + ironSourceError );
    }

    @Override
    public void onInterstitialAdOpened() {

    }

    @Override
    public void onInterstitialAdClosed() {

    }

    @Override
    public void onInterstitialAdShowSucceeded() {

    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

    }

    @Override
    public void onInterstitialAdClicked() {

    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.i(TAG, "onRewardedVideoAdOpened");
    }

    /**
     * Closing the video sends no result to Ads, so a viewer who closes without a reward produces
     * no handleVideoEnd call.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        Log.i(TAG, "onRewardedVideoAdClosed");
    }

    /**
     * Only logged; availability is read on demand through isVideoAdReady.
     */
    @Override
    public void onRewardedVideoAvailabilityChanged(boolean b) {
        Log.i(TAG, "onRewardedVideoAvailabilityChanged " + b );
    }

    @Override
    public void onRewardedVideoAdStarted() {
        Log.i(TAG, "onRewardedVideoAdStarted");
    }

    @Override
    public void onRewardedVideoAdEnded() {
        Log.i(TAG, "onRewardedVideoAdEnded");
    }

    /**
     * A granted reward becomes RewardStatusSuccess in handleVideoEnd.
     */
    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        Ads.rewardVideoResultCallback(true);
        Log.i(TAG, "onRewardedVideoAdRewarded");
    }

    /**
     * A failed show becomes RewardStatusCancel in handleVideoEnd.
     */
    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
        Ads.rewardVideoResultCallback(false);
        Log.i(TAG, "onRewardedVideoAdShowFailed "  + ironSourceError);
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        Log.i(TAG, "onRewardedVideoAdClicked");
    }

    public static native void rewardVideoResultCallback(boolean isSuccess);

}
