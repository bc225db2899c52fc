/*
 * Initializes the Parse SDK with the app id and client key read through AppCfgCtrl; share() lazily
 * makes the one ParseUtil through which initParseUtil is called.
 */
package com.brivino;

import android.app.Activity;

import com.brivino.bearbubble.AppCfgCtrl;
import com.parse.Parse;

/**
 * Sets up Parse with the app id and client key of the config; the server is the manifest's
 * com.parse.SERVER_URL.
 */
public class ParseUtil
{
    private static ParseUtil sParseUtil = null;

    /**
     * The first call creates the instance and every later call returns that same object.
     */
    public static ParseUtil share()
    {
        if ( sParseUtil == null )
        {
            sParseUtil = new ParseUtil();
        }

        return sParseUtil;
    }

    public void initParseUtil(Activity activity)
    {
        Parse.initialize(
            activity.getApplicationContext(),
            AppCfgCtrl.getInfoCfg("ParseAppId"),
            AppCfgCtrl.getInfoCfg("ParseClientKey"));
    }
}
