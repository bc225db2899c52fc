// Stand-in for the Facebook SDK's GraphRequest: an HTTP GET of the Graph API, whose address is the
// system property facebook.graph (Facebook's own by default). The callback runs on the main thread
// with the JSON answer; a failed request or unreadable JSON is the response's error.
package com.facebook;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest
{
    public static final String GRAPH_PROPERTY = "facebook.graph";

    public interface GraphJSONObjectCallback
    {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback
    {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    private final String                  mQuery;
    private final AccessToken             mAccessToken;
    private final GraphJSONObjectCallback mObjectCallback;
    private final GraphJSONArrayCallback  mArrayCallback;

    private GraphRequest(String query, AccessToken accessToken,
                         GraphJSONObjectCallback objectCallback, GraphJSONArrayCallback arrayCallback)
    {
        mQuery          = query;
        mAccessToken    = accessToken;
        mObjectCallback = objectCallback;
        mArrayCallback  = arrayCallback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback)
    {
        return new GraphRequest("me?fields=id,name&", accessToken, callback, null);
    }

    /** The friends are the "data" array of the answer. */
    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback)
    {
        return new GraphRequest("me/friends?", accessToken, null, callback);
    }

    /**
     * Returns nothing, while the SDK's executeAsync returns the task it started.
     */
    public void executeAsync()
    {
        new AsyncTask<Void, Void, Object>()
        {
            @Override
            protected Object doInBackground(Void... params)
            {
                try {
                    URL url = new URL(System.getProperty(GRAPH_PROPERTY, "https://graph.facebook.com")
                        + "/" + mQuery + "access_token=" + URLEncoder.encode(mAccessToken.getToken(), "UTF-8"));
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    // An HTTP error status makes openStream throw, so the Graph error body is lost
                    // and only the exception text reaches the response, unlike the SDK, which
                    // reads that body into its error.
                    try (InputStream in = url.openStream()) {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            body.write(buffer, 0, n);
                        }
                    }
                    JSONObject object = new JSONObject(body.toString("UTF-8"));
                    return mArrayCallback == null ? object : object.getJSONArray("data");
                } catch (IOException | JSONException e) {
                    return new FacebookException(e.toString());
                }
            }

            @Override
            protected void onPostExecute(Object result)
            {
                GraphResponse response = new GraphResponse(
                    result instanceof FacebookException ? (FacebookException) result : null);

                if (mArrayCallback == null) {
                    mObjectCallback.onCompleted(result instanceof JSONObject ? (JSONObject) result : null, response);
                } else {
                    mArrayCallback.onCompleted(result instanceof JSONArray ? (JSONArray) result : null, response);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
