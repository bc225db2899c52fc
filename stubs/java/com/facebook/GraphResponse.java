// Stand-in for the Facebook SDK's GraphResponse: what went wrong with a Graph request, if anything.
package com.facebook;

public class GraphResponse
{
    private final FacebookException mError;

    public GraphResponse(FacebookException error)
    {
        mError = error;
    }

    /**
     * The SDK returns a FacebookRequestError here.
     */
    public FacebookException getError()
    {
        return mError;
    }
}
