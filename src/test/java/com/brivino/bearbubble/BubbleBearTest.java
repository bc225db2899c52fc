/*
 * Robolectric tests of the BubbleBear activity as a whole: the helpers and views it sets up on
 * start, the lifecycle calls it passes to the ad and analytics SDKs, and the config, crash-flag,
 * auto-login and privacy rules that the helper classes keep. Log tags stand for each service, so a
 * test reads Logs.of(tag) to see what was called. A test that needs a second start builds another
 * activity in the same process, and the shared preferences carry over between the two.
 */
package com.brivino.bearbubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Process;
import android.view.ViewGroup;

import com.parse.ParseInstallation;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BubbleBearTest
{
    @Test
    public void startsWithEveryHelperAndStopsTheGameOnlyInBackground()
    {
        ActivityController<BubbleBear> controller = Robolectric.buildActivity(BubbleBear.class).setup();
        BubbleBear activity = controller.get();

        // getContext returns the very activity just built, not a copy.
        assertSame(activity, BubbleBear.getContext());
        assertNotNull(BubbleBear.sCldComm);
        assertNotNull(BubbleBear.sCldShare);
        assertNotNull(BubbleBear.sAds);
        assertNotNull(BubbleBear.sInAppBilling);
        assertNotNull(BubbleBear.facebookWrapper);
        assertNotNull(BubbleBear.sFbAnalytics);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        // Starting the activity sets Parse up, so an installation with an id exists.
        assertNotNull(ParseInstallation.getCurrentInstallation().getInstallationId());

        // analytics and helpers set up at start
        assertTrue(Logs.of("CldComm").toString().contains("Device: "));
        // Umeng is set up with the key and channel from the config; GooglePlay is the channel read
        // there.
        assertTrue(Logs.of("Umeng").toString().contains("YOUR_UMENG_KEY channel GooglePlay"));
        assertTrue(Logs.of("Kochava").toString().contains("YOUR_KOCHAVA_APP_GUID"));
        assertEquals(1, Logs.of("Firebase").size());
        assertEquals(1, Logs.of("AppsFlyer").size());
        assertTrue(Logs.of("AppEventsLogger").contains("activateApp"));
        assertTrue(Logs.of("IronSource").contains("onResume"));

        // Pausing and stopping while the app is still in front passes the pause on to IronSource
        // and the logger but does not stop the game.
        controller.pause().stop();
        assertTrue(Logs.of("IronSource").contains("onPause"));
        assertTrue(Logs.of("AppEventsLogger").contains("deactivateApp"));
        assertFalse(Logs.game().contains("nativeOnStop()"));

        // the player leaves: the own task is still the only one listed, but the process has left the
        // foreground
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        ActivityManager.RunningAppProcessInfo process =
            new ActivityManager.RunningAppProcessInfo(activity.getPackageName(), Process.myPid(), null);
        // A cached process is not in the foreground, which is what makes the next stop count as
        // leaving.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ShadowActivityManager manager = shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE));
        manager.setTasks(Collections.singletonList(task));
        manager.setProcesses(Collections.singletonList(process));
        controller.restart().resume();
        // Back press finishes the activity, and by the time it is destroyed the game has been told
        // nativeOnStop().
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertTrue(Logs.game().contains("nativeOnStop()"));
    }

    @Test
    public void configGivesTheStringOfThatNameAndEmptyForAnUnknownOne()
    {
        Robolectric.buildActivity(BubbleBear.class).setup();

        assertEquals("YOUR_PARSE_APP_ID", AppCfgCtrl.getInfoCfg("ParseAppId"));
        assertEquals("https://example.com/farmday", AppCfgCtrl.getInfoCfg("FarmDayLinkUrl"));
        // A name absent from the config gives the empty string, not null.
        assertEquals("", AppCfgCtrl.getInfoCfg("FacebookAppId"));
    }

    @Test
    public void aStartAfterOneThatDiedEarlyIsNotNormal()
    {
        Robolectric.buildActivity(BubbleBear.class).setup();
        assertTrue(CldRobustHelper.isStartNormal());

        // a second start before the first cleared its flag
        BubbleBear activity = Robolectric.buildActivity(BubbleBear.class).setup().get();
        assertFalse(CldRobustHelper.isStartNormal());
        FacebookWrapper.logout();
        CldComm.sharedPrefsEditor().putBoolean("PKFbIsAutoLogin", true).commit();
        FacebookWrapper.autoStart();
        // On a start that is not normal, autoStart starts no login even though the auto-login key
        // is true.
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());

        // Advancing the clock by 5 s reaches the 5000 ms delay, so both queued clears run and the
        // flag is false for the next start.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Robolectric.buildActivity(BubbleBear.class).setup();
        assertTrue(CldRobustHelper.isStartNormal());
    }

    @Test
    public void privacyPolicyIsAskedUntilThePlayerAgrees()
    {
        Robolectric.buildActivity(BubbleBear.class).setup();
        // A first start finds no agreement stored and shows the dialog with the policy link in its
        // message.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("https://example.com/bubblebear/privacy"));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Robolectric.buildActivity(BubbleBear.class).setup();
        // The start after agreeing shows no new dialog, so the latest one is still the first.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }
}
