// Stand-in for the Facebook SDK (a sign-in and sharing service, not rebuilt here).
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk
{
    public static void sdkInitialize(Context applicationContext)
    {
        // Only logs, whereas the SDK's call initializes the SDK.
        Log.i("FacebookSdk", "sdkInitialize " + applicationContext.getPackageName());
    }
}
