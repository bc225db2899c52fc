// Stand-in for the Facebook SDK's CallbackManager: keeps one callback per request code and hands it
// the activity result of that request, RESULT_OK as a success and anything else as a cancel.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class CallbackManager
{
    public static class Factory
    {
        public static CallbackManager create()
        {
            return new CallbackManager();
        }
    }

    private final Map<Integer, FacebookCallback<Object>>  mCallbacks = new HashMap<>();
    private final Map<Integer, Function<Intent, ?>>       mResults   = new HashMap<>();

    /** result turns the data of an OK result into what the callback receives. */
    @SuppressWarnings("unchecked")
    public <RESULT> void registerCallback(int requestCode, FacebookCallback<RESULT> callback,
                                          Function<Intent, RESULT> result)
    {
        mCallbacks.put(requestCode, (FacebookCallback<Object>) callback);
        mResults.put(requestCode, result);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        FacebookCallback<Object> callback = mCallbacks.get(requestCode);
        if (callback == null) {
            return false;
        }

        if (resultCode == Activity.RESULT_OK) {
            // Any result other than RESULT_OK counts as a cancel here and onError is never called,
            // whereas the SDK reports login failures through onError.
            callback.onSuccess(mResults.get(requestCode).apply(data));
        } else {
            callback.onCancel();
        }
        return true;
    }
}
