/*
 * Robolectric tests of the Ads wrapper that judge it only by what reached the game, as collected
 * by Logs.game(). Each test first builds and sets up a fresh BubbleBear, so the ad helpers exist.
 * Counting one exact message shows how often an ad was shown or refused. Running the main looper
 * delivers the callbacks that were posted, such as the end of a video.
 */
package com.brivino.bearbubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest
{
    @Before
    public void start()
    {
        Robolectric.buildActivity(BubbleBear.class).setup();
    }

    /**
     * Counts only messages equal to the given one, so "eventAds(IronSource show)" is not counted
     * for "eventAds(IronSource reward2 show)".
     */
    private static int count(String message)
    {
        return Collections.frequency(Logs.game(), message);
    }

    @Test
    public void showAdsFallsBackFromTheInterstitialToTheVideo()
    {
        // A first request that is not for a reward goes to the interstitial.
        Ads.showAds(false);
        assertEquals(1, count("eventAds(IronSource show)"));

        // the interstitial is used up: the video is shown instead, and while it plays nothing is
        Ads.showAds(false);
        assertEquals(1, count("eventAds(IronSource reward2 show)"));
        Ads.showAds(false);
        assertEquals(1, count("eventAds(IronSource not show)"));
        // Running the looper delivers the posted end of the video, which reaches the game as
        // handleVideoEnd(0).
        ShadowLooper.idleMainLooper();
        assertEquals(1, count("handleVideoEnd(0)"));

        // After prepareAds the interstitial can show again, so the count of its show rises from 1
        // to 2.
        Ads.prepareAds();
        Ads.showAds(false);
        assertEquals(2, count("eventAds(IronSource show)"));
    }

    @Test
    public void showAdsForARewardPrefersTheVideo()
    {
        // With a reward asked for, the video is tried first, and once it is used the second
        // request falls back to the interstitial.
        Ads.showAds(true);
        assertEquals(1, count("eventAds(IronSource reward2 show)"));
        Ads.showAds(true);
        assertEquals(1, count("eventAds(IronSource show)"));
    }

    @Test
    public void rewardedVideoRewardsThePlayer()
    {
        assertTrue(Ads.isAnyRewardAdsReady());
        Ads.showRewardAds();
        // A reward show uses up the rewarded video: readiness turns false and a second request is
        // refused.
        assertEquals(1, count("eventAds(IronSource reward show)"));
        assertFalse(Ads.isAnyRewardAdsReady());
        Ads.showRewardAds();
        assertEquals(1, count("eventAds(IronSource reward not show)"));

        ShadowLooper.idleMainLooper();
        assertEquals(1, count("handleVideoEnd(0)"));
        // The end of the video, delivered by the looper, makes a reward ad ready again.
        assertTrue(Ads.isAnyRewardAdsReady());
    }

    @Test
    public void aRewardedShowThatFailsEndsTheVideoWithoutReward() throws InterruptedException
    {
        // the game thread asks twice before the UI thread shows the first video
        Thread game = new Thread(new Runnable()
        {
            public void run()
            {
                Ads.showAds(true);
                Ads.showAds(true);
            }
        });
        game.start();
        // join makes sure both requests were made before the looper runs the posted shows.
        game.join();

        ShadowLooper.idleMainLooper();
        // The last two game messages show the order in which the two queued requests end:
        // handleVideoEnd(1) for the first, then handleVideoEnd(0).
        assertEquals(Arrays.asList("handleVideoEnd(1)", "handleVideoEnd(0)"),
            Logs.game().subList(Logs.game().size() - 2, Logs.game().size()));
    }

    @Test
    public void adEventsReachTheGame()
    {
        Ads.adsEvent("level end");
        BubbleBear.sAds.eventOguryShow();
        Ads.moreApps();
        assertEquals(Arrays.asList("eventAds(level end)", "eventAds(Ogury show)", "eventOguryShowCallback()",
            "eventShowAdsCallback(true)"), Logs.game());

        // An ad type that is not ready reaches the game as nothing and is only logged under
        // CldComm.
        Ads.showAdsByType(5);
        Ads.showRewardAdsByType(5);
        assertTrue(Logs.of("CldComm").containsAll(Arrays.asList("Ads not ready", "Reward Ads not ready")));

        // no listed ad type can show
        BubbleBear.sAds.adsShow_(false);
        BubbleBear.sAds.playADS();
        assertEquals(1, count("eventAds(Ads not show)"));
    }
}
