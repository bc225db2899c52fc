/*
 * Static helpers for the game's Java side: package name, signature hash and device logging,
 * toasts, one private preferences file, a config lookup and a privacy dialog shown until the
 * player agrees. Each of them reaches Android through the activity that the constructor stores.
 * CldRobustHelper and the tests read and write that same preferences file through sharedPrefs and
 * sharedPrefsEditor.
 */
package com.brivino.bearbubble;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.cldgame.brivino.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Common helpers. The constructor keeps the activity that every static helper uses, so it must
 * run before any of them.
 */
public class CldComm
{
    /**
     * Read by every static helper, so a helper called before any CldComm exists throws
     * NullPointerException; each later construction replaces the stored activity.
     */
    private static Activity     sActivity         = null;
    private static final String TAG               = "CldComm";
    /**
     * Every key of the class lives in this one file, and so do the keys of other classes that go
     * through sharedPrefs, such as CldRobustHelper's crash flag and the auto-login key the tests
     * check.
     */
    private static final String PREFS_NAME        = "CldComm";
    private static final String PK_PRIVACY_AGREED = "PKPrivacyAgreed";

    public CldComm(Activity activity)
    {
        sActivity = activity;
    }

    public static String getPackName()
    {
        return sActivity.getPackageName();
    }

    /**
     * Logs the Base64 SHA hash of each signature of the package, as Facebook asks for it.
     */
    public void printHashKey(String pack)
    {
        // A missing package or digest algorithm is only logged, so the method never throws for
        // either.
        try {
            PackageInfo info = sActivity.getPackageManager().getPackageInfo(
                pack, PackageManager.GET_SIGNATURES);

            if (info.signatures == null) {
                Log.i(TAG, pack + " is not signed");
                return;
            }

            for (Signature signature : info.signatures) {
                // A fresh digest is taken for each signature, so the hash of one signature never
                // mixes with the bytes of another.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.i(TAG, "KeyHash: " + Base64.encodeToString(md.digest(), Base64.NO_WRAP));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            Log.e(TAG, "No hash key for " + pack + ": " + e);
        }
    }

    public static void printDeviceInfo()
    {
        Log.i(TAG, "Device: " + Build.MANUFACTURER + " " + Build.MODEL
            + ", Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")");
    }

    /**
     * Can be called from any thread; the toast is shown on the UI thread.
     */
    public static void toast(final String msg)
    {
        // runOnUiThread runs the toast at once when the caller is already on the UI thread, and
        // otherwise posts it there.
        sActivity.runOnUiThread(
            new Runnable()
            {
                public void run()
                {
                    Toast.makeText(sActivity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        );
    }

    /**
     * Always logged; shown as a toast only in a debuggable build.
     */
    public static void debugToast(String msg)
    {
        Log.d(TAG, msg);

        // Tests the debuggable bit of the application flags; a release build leaves it clear, so
        // there the message only goes to the log.
        if ((sActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            toast(msg);
        }
    }

    public static SharedPreferences sharedPrefs()
    {
        return sActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call returns a new editor, and its changes are stored only when commit or apply is
     * called on it.
     */
    public static SharedPreferences.Editor sharedPrefsEditor()
    {
        return sharedPrefs().edit();
    }

    public static String getUMengChannel1()
    {
        return AppCfgCtrl.getInfoCfg("UmengChannel");
    }

    /**
     * Asks at each start until the player agrees; the dialog can only be left through Agree.
     */
    public static void checkPrivacyPolicy()
    {
        // Missing key reads as false, so a first start always shows the dialog.
        if (sharedPrefs().getBoolean(PK_PRIVACY_AGREED, false)) {
            return;
        }

        new AlertDialog.Builder(sActivity)
            .setMessage(sActivity.getString(R.string.privacy_policy) + "\n"
                + sActivity.getString(R.string.privacy_policy_url))
            .setCancelable(false)
            .setPositiveButton(R.string.privacy_agree,
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // commit writes synchronously, so the agreement is on disk before the
                        // dialog closes and the next start's check returns early.
                        sharedPrefsEditor().putBoolean(PK_PRIVACY_AGREED, true).commit();
                    }
                })
            .show();
    }
}
