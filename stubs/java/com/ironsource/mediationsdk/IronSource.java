// Stand-in for IronSource's mediation SDK (an ad network, not rebuilt here): there is nothing to
// fetch. A load makes one interstitial ready, which a show uses up. A rewarded video is available
// once the rewarded unit is set up; it plays on the main looper and the next one is available after
// it closes. A show with nothing ready fails.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;

public class IronSource
{
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL }

    private static final String TAG = "IronSource";
    private static final int    NO_ADS_TO_SHOW = 509;

    private static RewardedVideoListener sVideoListener;
    private static InterstitialListener  sInterstitialListener;
    private static boolean               sInterstitialReady;
    private static boolean               sVideoAvailable;

    public static void setRewardedVideoListener(RewardedVideoListener listener)
    {
        sVideoListener = listener;
    }

    public static void setInterstitialListener(InterstitialListener listener)
    {
        sInterstitialListener = listener;
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits)
    {
        Log.i(TAG, "init " + appKey);
        sInterstitialReady = false;
        // Availability here follows only the requested units, whereas the SDK reports it once an
        // ad has been fetched.
        setVideoAvailable(Arrays.asList(adUnits).contains(AD_UNIT.REWARDED_VIDEO));
    }

    public static void loadInterstitial()
    {
        sInterstitialReady = true;
        // Reports ready at once on the caller's thread; the SDK loads over the network and calls
        // back later.
        sInterstitialListener.onInterstitialAdReady();
    }

    public static boolean isInterstitialReady()
    {
        return sInterstitialReady;
    }

    public static void showInterstitial()
    {
        if (! sInterstitialReady) {
            sInterstitialListener.onInterstitialAdShowFailed(new IronSourceError(NO_ADS_TO_SHOW, "No ads to show"));
            return;
        }
        sInterstitialReady = false;
        // Opens and closes at once; in the SDK onInterstitialAdClosed waits until the user
        // dismisses the ad.
        sInterstitialListener.onInterstitialAdOpened();
        sInterstitialListener.onInterstitialAdShowSucceeded();
        sInterstitialListener.onInterstitialAdClosed();
    }

    public static boolean isRewardedVideoAvailable()
    {
        return sVideoAvailable;
    }

    public static void showRewardedVideo()
    {
        if (! sVideoAvailable) {
            sVideoListener.onRewardedVideoAdShowFailed(new IronSourceError(NO_ADS_TO_SHOW, "No ads to show"));
            return;
        }
        setVideoAvailable(false);
        sVideoListener.onRewardedVideoAdOpened();
        sVideoListener.onRewardedVideoAdStarted();

        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            public void run()
            {
                sVideoListener.onRewardedVideoAdEnded();
                sVideoListener.onRewardedVideoAdRewarded(new Placement());
                sVideoListener.onRewardedVideoAdClosed();
                setVideoAvailable(true);
            }
        });
    }

    private static void setVideoAvailable(boolean available)
    {
        sVideoAvailable = available;
        sVideoListener.onRewardedVideoAvailabilityChanged(available);
    }

    public static void onResume(Activity activity)
    {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity)
    {
        Log.i(TAG, "onPause");
    }
}
