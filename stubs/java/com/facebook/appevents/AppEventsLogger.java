// Stand-in for the Facebook SDK's AppEventsLogger: logs app activation and each event.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger
{
    private static final String TAG = "AppEventsLogger";

    public static AppEventsLogger newLogger(Context context)
    {
        return new AppEventsLogger();
    }

    public static void activateApp(Context context)
    {
        Log.i(TAG, "activateApp");
    }

    public static void deactivateApp(Context context)
    {
        Log.i(TAG, "deactivateApp");
    }

    public void logEvent(String eventName, Bundle parameters)
    {
        // Only logs, whereas the SDK queues the event to send it.
        Log.i(TAG, "logEvent " + eventName + " " + parameters);
    }
}
