// Stand-in for Umeng's game analytics (a service, not rebuilt here): logs the set-up it is given.
package com.umeng.analytics.mobclick.game;

import android.content.Context;
import android.util.Log;

public class MobClickCppHelper
{
    public static void init(Context context, String appKey, String channel)
    {
        // Only logs; the SDK starts Umeng analytics.
        Log.i("Umeng", "init " + context.getPackageName() + " key " + appKey + " channel " + channel);
    }
}
