// Stand-in for the Facebook SDK's ShareDialog.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog extends FacebookDialogBase<ShareContent, Sharer.Result>
{
    public static final String ACTION_SHARE  = "com.facebook.share.SHARE";
    public static final int    REQUEST_SHARE = 0xface + 1;

    public ShareDialog(Activity activity)
    {
        super(activity, ACTION_SHARE, REQUEST_SHARE, Sharer.Result::new);
    }

    public static boolean canShow(Class<? extends ShareContent> contentType)
    {
        // Always true; the SDK checks whether this content type can be shown.
        return true;
    }
}
