// Stand-in for Kochava's tracker (an attribution service, not rebuilt here): logs the
// configuration it is given.
package com.kochava.base;

import android.content.Context;
import android.util.Log;

public class Tracker
{
    public static void configure(Configuration configuration)
    {
        // Only logs; the SDK starts its tracker with this configuration.
        Log.i("Kochava", "configure " + configuration.mContext.getPackageName()
            + " guid " + configuration.mAppGuid);
    }

    public static class Configuration
    {
        private final Context mContext;
        private String        mAppGuid;

        public Configuration(Context context)
        {
            mContext = context;
        }

        public Configuration setAppGuid(String appGuid)
        {
            mAppGuid = appGuid;
            return this;
        }
    }
}
