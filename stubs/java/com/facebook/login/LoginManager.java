// Stand-in for the Facebook SDK's LoginManager: a login is an activity started for a result, whose
// OK result carries the access token as the extra "access_token".
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager
{
    public static final String ACTION_LOGIN  = "com.facebook.login.LOGIN";
    public static final int    REQUEST_LOGIN = 0xface;

    private static final LoginManager sInstance = new LoginManager();

    public static LoginManager getInstance()
    {
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback)
    {
        callbackManager.registerCallback(REQUEST_LOGIN, callback,
            data -> new LoginResult(new AccessToken(data.getStringExtra("access_token"))));
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions)
    {
        Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        // Needs an activity that answers ACTION_LOGIN, whereas the SDK opens its own login
        // activity or the Facebook app.
        activity.startActivityForResult(intent, REQUEST_LOGIN);
    }

    /** The token lives only in the LoginResult that the caller keeps, so nothing is held here. */
    public void logOut()
    {
    }
}
