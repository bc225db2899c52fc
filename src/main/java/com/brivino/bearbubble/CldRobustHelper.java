/*
 * Tells whether the previous launch died within five seconds, using a boolean in CldComm's shared
 * preferences. The constructor must run before makeAutoRemoveCrashFlag, because it reads the flag
 * that this call sets; both need a CldComm built first.
 */
package com.brivino.bearbubble;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Crash guard. Each start sets a flag that is cleared once the app has run a while, so a start
 * that finds the flag still set follows one that died early and is not normal.
 */
public class CldRobustHelper
{
    private static final String PK_CRASH_FLAG       = "PKCrashFlag";
    private static final long   CRASH_FLAG_DELAY_MS = 5000;

    private static boolean      sIsStartNormal      = true;

    public CldRobustHelper(Activity activity)
    {
        // Read before this start sets the flag again, so it reflects only the previous start.
        sIsStartNormal = ! CldComm.sharedPrefs().getBoolean(PK_CRASH_FLAG, false);
    }

    public static boolean isStartNormal()
    {
        return sIsStartNormal;
    }

    public void makeAutoRemoveCrashFlag()
    {
        CldComm.sharedPrefsEditor().putBoolean(PK_CRASH_FLAG, true).commit();

        // If the process dies within the 5000 ms, the clear never runs and the next start finds
        // the flag still true.
        new Handler(Looper.getMainLooper()).postDelayed(
            new Runnable()
            {
                public void run()
                {
                    CldComm.sharedPrefsEditor().putBoolean(PK_CRASH_FLAG, false).commit();
                }
            },
            CRASH_FLAG_DELAY_MS);
    }
}
