/*
 * Wraps the Facebook SDK's AppEventsLogger. The static event methods all use the logger that the
 * constructor stores, so one FbAnalytics must exist before any of them; a later construction
 * replaces that logger. onResume and onPause take the activity's lifecycle calls.
 */
package com.brivino.bearbubble;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

/**
 * Facebook app events: app activation follows the activity's resume and pause, and the game's
 * events are logged through the logger that the constructor creates.
 */
public class FbAnalytics
{
    private Activity               mActivity = null;
    private static AppEventsLogger sLogger   = null;

    public FbAnalytics(Activity activity)
    {
        mActivity = activity;
        sLogger   = AppEventsLogger.newLogger(activity);
    }

    public void onResume()
    {
        AppEventsLogger.activateApp(mActivity);
    }

    public void onPause()
    {
        AppEventsLogger.deactivateApp(mActivity);
    }

    public static void eventFriendNum(int num)
    {
        Bundle params = new Bundle();
        // The key and value appear in the logged Bundle: eventFriendNum(2) logs fb_friend_num with
        // Bundle[{num=2}], as the tests check.
        params.putInt("num", num);
        sLogger.logEvent("fb_friend_num", params);
    }

    public static void eventInvite()
    {
        sLogger.logEvent("fb_invite", new Bundle());
    }

    public static void eventShareOk(String shareMark)
    {
        Bundle params = new Bundle();
        params.putString("mark", shareMark);
        sLogger.logEvent("fb_share_ok", params);
    }
}
