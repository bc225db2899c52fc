/*
 * Tests FacebookWrapper's login, friend list, invite, like and share against a local HTTP server
 * that plays the Graph API. Before each test, the server is started and system properties send
 * Graph and HTTPS picture traffic to it, and then an activity is built and logged out. answer()
 * plays the user's reply to whatever activity the wrapper started last for a result, and the
 * results are read from the game's log and the analytics log. Changing mGraph between logins
 * changes what the next fetch receives.
 */
package com.brivino.bearbubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.cldgame.brivino.R;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FacebookWrapperTest
{
    /**
     * Maps a request path to the JSON body returned for it; tests edit it between logins to make
     * the next fetch fail or succeed.
     */
    private final Map<String, String> mGraph = new HashMap<>();
    private HttpServer                mServer;
    private BubbleBear                mActivity;

    @Before
    public void start() throws IOException
    {
        // this machine's Graph: each path answers its JSON, any other 404
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            String body = mGraph.get(exchange.getRequestURI().getPath());
            byte[] bytes = body == null ? new byte[0] : body.getBytes("UTF-8");
            // Length -1 tells HttpServer that no body follows, which is used for 404s and for
            // empty answers.
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        mServer.start();
        // The server was bound to port 0, so the port the system chose is read back here and put
        // into the Graph URL.
        System.setProperty(GraphRequest.GRAPH_PROPERTY, "http://127.0.0.1:" + mServer.getAddress().getPort());
        // pictures go through it too, and fail there
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(mServer.getAddress().getPort()));
        mGraph.put("/me", "{\"id\":\"1001\",\"name\":\"Me\"}");
        mGraph.put("/me/friends", "{\"data\":[{\"id\":\"2002\",\"name\":\"Ann\"},{\"id\":\"3003\",\"name\":\"Bob\"}]}");

        mActivity = Robolectric.buildActivity(BubbleBear.class).setup().get();
        // Starts every test logged out, with the auto-login key false, as the check after logout
        // below shows.
        FacebookWrapper.logout();
    }

    @After
    public void stop()
    {
        // stop(0) closes the server without waiting for open exchanges.
        mServer.stop(0);
        System.clearProperty("https.proxyHost");
    }

    /** Answers the dialog or login that the wrapper started last, as the player would. */
    private void answer(String action, int resultCode, Intent data)
    {
        // Takes the next activity started for a result and fails if its action is not the expected
        // dialog or login.
        ShadowActivity.IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        // Delivers the answer to the activity as its result for that intent, as the player's
        // choice would be.
        shadowOf(mActivity).receiveResult(started.intent, resultCode, data);
    }

    private void logIn()
    {
        FacebookWrapper.login();
        // A successful answer that carries an access token extra.
        answer(LoginManager.ACTION_LOGIN, Activity.RESULT_OK, new Intent().putExtra("access_token", "token"));
    }

    @Test
    public void loginFetchesTheUserAndFriends() throws InterruptedException
    {
        logIn();
        // The result does not arrive at once, so the test polls the log for up to 10 seconds while
        // running the main looper.
        assertTrue(Logs.awaitGame("loginResultCallback(true)", 10));

        assertEquals(1001, FacebookWrapper.getUserID());
        assertEquals(2, FacebookWrapper.getFriendCount());
        // With the two friends Ann and Bob listed, index 2 gives 3003, the id of the second one.
        assertEquals(3003, FacebookWrapper.getFriendIdByIdx(2));
        assertEquals("Ann", FacebookWrapper.getFriendNameByFBID(2002));
        // An ID that is not in the list gives "Unkown", spelled that way.
        assertEquals("Unkown", FacebookWrapper.getFriendNameByFBID(4004));
        // The picture path is built from the user id and then the friend id: 1001 and 2002 give a
        // path ending in /1001/2002.jpg.
        assertTrue(FacebookWrapper.getFriendPicByFBID(2002).endsWith("/1001/2002.jpg"));
        assertTrue(Logs.of("AppEventsLogger").toString().contains("fb_friend_num Bundle[{num=2}]"));
        assertTrue(CldComm.sharedPrefs().getBoolean("PKFbIsAutoLogin", false));

        // a picture that failed to download leaves no file, so the next login tries it again
        String picture = FacebookWrapper.getFriendPicByFBID(2002);
        assertTrue(Logs.await("FacebookWrapper", "Saving " + picture + " failed.", 10));
        assertFalse(new File(picture).exists());

        FacebookWrapper.logout();
        // Logging out empties the friend data to -1 and clears the auto-login key.
        assertEquals(-1, FacebookWrapper.getFriendCount());
        assertFalse(CldComm.sharedPrefs().getBoolean("PKFbIsAutoLogin", true));
    }

    @Test
    public void autoStartLogsInOnlyAfterAnEarlierLogin()
    {
        FacebookWrapper.autoStart();
        // Without an earlier login stored, autoStart starts nothing.
        assertNull(shadowOf(mActivity).getNextStartedActivityForResult());

        CldComm.sharedPrefsEditor().putBoolean("PKFbIsAutoLogin", true).commit();
        FacebookWrapper.autoStart();
        assertEquals(LoginManager.ACTION_LOGIN, shadowOf(mActivity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void aCancelledLoginReportsNothingAndAFailedFetchReportsAFailedLoginAndIsTriedAgain()
        throws InterruptedException
    {
        FacebookWrapper.login();
        answer(LoginManager.ACTION_LOGIN, Activity.RESULT_CANCELED, null);
        // A cancelled login stores no auto-login.
        assertFalse(CldComm.sharedPrefs().getBoolean("PKFbIsAutoLogin", false));

        // the user's answer lacks a name
        mGraph.put("/me", "{\"id\":\"1001\"}");
        logIn();
        assertTrue(Logs.awaitGame("loginResultCallback(false)", 10));

        // then the friend list fails
        mGraph.put("/me", "{\"id\":\"1001\",\"name\":\"Me\"}");
        // A body cut off after "data": fails to parse, so the friend fetch fails.
        mGraph.put("/me/friends", "{\"data\":");
        // Clears the log, so the await below cannot be met by the earlier
        // loginResultCallback(false).
        ShadowLog.clear();
        logIn();
        assertTrue(Logs.awaitGame("loginResultCallback(false)", 10));
        // A failed friend fetch leaves the count at -1 rather than 0.
        assertEquals(-1, FacebookWrapper.getFriendCount());

        mGraph.put("/me/friends", "{\"data\":[]}");
        logIn();
        assertTrue(Logs.awaitGame("loginResultCallback(true)", 10));
        // An empty list is a successful login with 0 friends, unlike the failed fetch.
        assertEquals(0, FacebookWrapper.getFriendCount());
    }

    @Test
    public void inviteReportsItsSuccess()
    {
        FacebookWrapper.invite();
        answer(AppInviteDialog.ACTION_INVITE, Activity.RESULT_OK, null);

        assertTrue(Logs.game().contains("inviteResultCallback(true)"));
        // A successful invite is also logged as an app event.
        assertTrue(Logs.of("AppEventsLogger").toString().contains("fb_invite"));
    }

    @Test
    public void likeShowsTheMessageAndReportsWhenClosed()
    {
        FacebookWrapper.like("Like us for more bubbles");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the given text in its info view and "Like" on its like view.
        assertEquals("Like us for more bubbles", ((TextView) dialog.findViewById(R.id.text_info)).getText().toString());
        assertEquals("Like", ((TextView) dialog.findViewById(R.id.like_view)).getText().toString());

        dialog.cancel();
        // Running the looper delivers the result that cancelling the dialog produced.
        ShadowLooper.idleMainLooper();
        assertTrue(Logs.game().contains("likeResultCallback(true)"));
    }

    @Test
    public void shareReportsItsSuccessUnderItsMark()
    {
        FacebookWrapper.share("New high score", "level");
        answer(ShareDialog.ACTION_SHARE, Activity.RESULT_OK, null);
        assertTrue(Logs.game().contains("shareResultCallback(true)"));
        assertTrue(Logs.of("AppEventsLogger").toString().contains("fb_share_ok Bundle[{mark=level}]"));
        // After a share's result the mark goes back to "normal", whether the share succeeded or,
        // as below, was cancelled.
        assertEquals("normal", FacebookWrapper.sShareMark);

        FacebookWrapper.share("New high score", "level");
        answer(ShareDialog.ACTION_SHARE, Activity.RESULT_CANCELED, null);
        assertEquals("normal", FacebookWrapper.sShareMark);

        // a picture share reports to analytics only
        FacebookWrapper.sharePic("/missing.png", "picture");
        answer(ShareDialog.ACTION_SHARE, Activity.RESULT_OK, null);
        // Still only one success reached the game, the first share's, although the picture, at a
        // path with no file, was answered OK.
        assertEquals(1, Collections.frequency(Logs.game(), "shareResultCallback(true)"));
        assertTrue(Logs.of("AppEventsLogger").toString().contains("fb_share_ok Bundle[{mark=picture}]"));
    }
}
