// Stand-in for the Facebook SDK's AccessToken: the token that a login gives.
package com.facebook;

public class AccessToken
{
    private final String mToken;

    /**
     * The SDK's constructor also takes app and user IDs.
     */
    public AccessToken(String token)
    {
        mToken = token;
    }

    public String getToken()
    {
        return mToken;
    }
}
