/*
 * Starts Firebase Analytics by fetching its instance for the application context, which is not
 * kept; share() lazily makes the one Firebase object through which init is called.
 */
package com.brivino.bearbubble;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sets up Firebase Analytics for the application.
 */
public class Firebase
{
    private static Firebase sFirebase = null;

    public static Firebase share()
    {
        if ( sFirebase == null )
        {
            sFirebase = new Firebase();
        }

        return sFirebase;
    }

    public void init(Activity activity)
    {
        FirebaseAnalytics.getInstance(activity.getApplicationContext());
    }
}
