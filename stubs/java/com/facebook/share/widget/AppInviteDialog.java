// Stand-in for the Facebook SDK's AppInviteDialog.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog extends FacebookDialogBase<AppInviteContent, AppInviteDialog.Result>
{
    public static final String ACTION_INVITE  = "com.facebook.share.APP_INVITE";
    public static final int    REQUEST_INVITE = 0xface + 2;

    public static final class Result
    {
    }

    public AppInviteDialog(Activity activity)
    {
        super(activity, ACTION_INVITE, REQUEST_INVITE, Result::new);
    }

    public static boolean canShow()
    {
        // Always true, whereas the SDK checks that the dialog can be shown.
        return true;
    }
}
