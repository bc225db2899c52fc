/*
 * Keeps the activity it was built with and takes the activity results passed to it;
 * onActivityResult ignores every request code and result.
 */
package com.brivino.bearbubble;

import android.app.Activity;
import android.content.Intent;

/**
 * Sharing helper of the main activity. No share is started for a result from the Java side, so
 * the results handed on here need no handling.
 */
public class CldShare
{
    private Activity mActivity = null;

    public CldShare(Activity activity)
    {
        mActivity = activity;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    }
}
