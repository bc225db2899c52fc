// Stand-in for Firebase Analytics (a service, not rebuilt here): logs the application that asks
// for it.
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

public class FirebaseAnalytics
{
    public static FirebaseAnalytics getInstance(Context context)
    {
        Log.i("Firebase", "analytics for " + context.getPackageName());
        // A new object on each call; the SDK returns one shared instance.
        return new FirebaseAnalytics();
    }
}
