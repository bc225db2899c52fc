/*
 * Configures the Kochava tracker with the application context and an app GUID; share() lazily
 * makes the one KochavaInterface through which init is called.
 */
package com.brivino.bearbubble;

import android.app.Activity;

import com.kochava.base.Tracker;

/**
 * Starts Kochava's install and event tracker.
 */
public class KochavaInterface
{
    private static KochavaInterface sKochavaInterface = null;

    public static KochavaInterface share()
    {
        if ( sKochavaInterface == null )
        {
            sKochavaInterface = new KochavaInterface();
        }

        return sKochavaInterface;
    }

    public void init(Activity activity)
    {
        Tracker.configure(new Tracker.Configuration(activity.getApplicationContext())
            .setAppGuid("YOUR_KOCHAVA_APP_GUID"));
    }
}
