// Stand-in for the AppsFlyer SDK (an attribution service, not rebuilt here): logs the tracking
// start that it is given.
package com.appsflyer;

import android.app.Application;
import android.util.Log;

public class AppsFlyerLib
{
    private static final AppsFlyerLib sInstance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance()
    {
        return sInstance;
    }

    public void startTracking(Application application, String devKey)
    {
        // Only logs, whereas the SDK starts tracking.
        Log.i("AppsFlyer", "startTracking " + application.getPackageName() + " key " + devKey);
    }
}
