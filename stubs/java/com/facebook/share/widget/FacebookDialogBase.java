// Stand-in for the Facebook SDK's dialog base: show starts the dialog's activity for a result, with
// the content as its extras, and the registered callback hears that result.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.ShareContent;

import java.util.function.Supplier;

public abstract class FacebookDialogBase<CONTENT extends ShareContent, RESULT>
{
    private final Activity         mActivity;
    private final String           mAction;
    private final int              mRequestCode;
    private final Supplier<RESULT> mResult;

    protected FacebookDialogBase(Activity activity, String action, int requestCode, Supplier<RESULT> result)
    {
        mActivity    = activity;
        mAction      = action;
        mRequestCode = requestCode;
        mResult      = result;
    }

    public void show(CONTENT content)
    {
        // The SDK shows the content in the Facebook app or a web dialog, whereas here an activity
        // answering mAction must take it.
        mActivity.startActivityForResult(new Intent(mAction).putExtras(content.getValues()), mRequestCode);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback)
    {
        callbackManager.registerCallback(mRequestCode, callback, data -> mResult.get());
    }
}
