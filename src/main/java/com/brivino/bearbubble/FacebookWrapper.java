/*
 * Wraps the Facebook SDK's login, Graph fetches, profile-picture caching, invite, like and share
 * dialogs behind static methods, and reports results to native code through callbacks. The
 * constructor stores itself as a static singleton that the static entry points dereference, so it
 * must run before login, share or any getter is called. A login success fetches the user with the
 * Graph "me" request and then the friend list. Each person is appended to fbFriendList, with the
 * user first, and a background picture download starts for each. Dialogs are built on the UI
 * thread. onActivityResult must be forwarded so the shared CallbackManager can deliver login,
 * share and invite results.
 */
package com.brivino.bearbubble;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cldgame.brivino.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.LikeView;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookWrapper
{
    private Activity        mActivity       = null;
    private CallbackManager mCallbackManager= null;
    private AccessToken     mAccessToken    = null;
    private String          fbUID           = null;
    private String          fbName          = null;
    private String          fbStatus        = "init";
    /**
     * Holds the user's own entry first, then the friends. logout_ and fetchFailed clear it. It
     * stays null when the platform check fails in the constructor.
     */
    private Vector<FBFriend>fbFriendList    = null;
    /**
     * Guards fetchUserInfo so a repeated login success does not append the user and friends twice.
     * It is set before the request and cleared only by fetchFailed or logout_.
     */
    private boolean         isFetchUserInfo = false;
    private String          TAG             = "FacebookWrapper";

    /**
     * Shared-preferences key. It is written true on login success and false on logout, and
     * autoStart reads it to log in again on the next launch.
     */
    private static final String PK_AUTO_LOGIN = "PKFbIsAutoLogin";

    /**
     * Caches Build.VERSION.SDK_INT on the first isFbSupport call; -1 means it has not been read
     * yet.
     */
    private static int sApiVersion          = -1;

    // Static members
    private static FacebookWrapper sFacebookWrapper = null;
    /**
     * Set on login success and cleared on logout; autoStart skips login while it is true.
     */
    private static boolean         sIsLogined       = false;
    /**
     * Passed to FbAnalytics.eventShareOk on a successful share. share and sharePic set it, and
     * every share callback below resets it to "normal".
     */
    public  static  String        sShareMark       = "normal";

    /**
     * Registers itself as the static instance before the platform check, so static calls still
     * find an instance on unsupported devices, where they return early. The login callbacks
     * registered here fire only once onActivityResult forwards results to mCallbackManager.
     */
    public FacebookWrapper(Activity activity)
    {
        mActivity = activity;
        sFacebookWrapper = this; 
        // Below API 15 the SDK is never initialised, and mCallbackManager and fbFriendList stay
        // null.
        if (! isFbSupport()) {
            return;
        }

        fbFriendList    = new Vector<>();

        // The SDK is initialised before the CallbackManager is created and the LoginManager is
        // used.
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
        mCallbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(
            mCallbackManager, 
            new FacebookCallback<LoginResult>()
            {
                @Override
                public void onSuccess(LoginResult loginResult)
                {
                    CldComm.debugToast("Facebook login success");

                    // Persisting the flag makes autoStart log in again on the next launch.
                    sIsLogined = true;
                    CldComm.sharedPrefsEditor().putBoolean(PK_AUTO_LOGIN, true).commit();

                    mAccessToken = loginResult.getAccessToken();

                    // Starts the chain of user info, then friends, then loginResultCallback.
                    fetchUserInfo();
                }

                @Override
                public void onCancel()
                {
                    // Cancel and error only toast; loginResultCallback is sent by the fetch chain
                    // alone.
                    CldComm.debugToast("Facebook login cancel");
                }

                @Override
                public void onError(FacebookException exception)
                {
                    CldComm.debugToast("Facebook login failed");
                }
            }
        );
    }

    /**
     * Returns true on API level 15 or newer; for example, SDK_INT 14 gives false, and the public
     * static wrappers then return early with a default value.
     */
    public static boolean isFbSupport()
    {
        if (sApiVersion < 0) {
            sApiVersion = Build.VERSION.SDK_INT;
        }

        return sApiVersion >= 15;
    }

    /**
     * Logs in without user action when the last session ended in a login success rather than a
     * logout, and only when CldRobustHelper reports a normal start.
     */
    public static void autoStart()
    {
        if (! isFbSupport()) {
            return;
        }
        
        if (! CldRobustHelper.isStartNormal()) {
            return;
        }
        
        if (CldComm.sharedPrefs().getBoolean(PK_AUTO_LOGIN, false)
            && !sIsLogined) {

            login();
        }
    }

    /**
     * Runs at most once per login session; logout_ or fetchFailed resets isFetchUserInfo. A Graph
     * error or missing field goes to fetchFailed.
     */
    private void fetchUserInfo()
    {
        if (isFetchUserInfo) {
            return;
        }

        // Set before the async request, so a second call while the request is pending returns at
        // once.
        isFetchUserInfo = true;

        GraphRequest request = GraphRequest.newMeRequest(
            mAccessToken,
            new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {
                    if (response.getError() != null) {
                        System.out.println("ERROR");
                        fetchFailed();
                    } else {
                        System.out.println("Success");

                        try {
                            CldComm.debugToast("JSON Result"+object);

                            fbUID  = object.getString("id");
                            fbName = object.getString("name");
                            
                            // The folder name comes from fbUID, so it can only be built after
                            // fbUID is set just above. The pictures of the user and of each friend
                            // are stored there.
                            String userFolder = getFBUserHomeDir();
                            File dest = new File(userFolder);
                            Log.d(TAG, "Path exists: " + dest.exists());
                            if (!dest.exists()) {
                                dest.mkdirs();
                                Log.d(TAG, "Mkdirs " + dest);
                            }

                            // Save our user's name
                            fbFriendList.add(new FBFriend(fbUID, fbName));
                            // Returns at once if the file exists; otherwise the download runs on a
                            // background task, so the friend fetch below does not wait for it.
                            saveUserPic(fbUID);

                            fetchFriendsInfo();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            fetchFailed();
                        }
                    }
                }
            }
        );
            
        request.executeAsync();
    }

    /**
     * loginResultCallback(true) is sent only after the friend list has been parsed. An error or
     * JSONException goes to fetchFailed.
     */
    private void fetchFriendsInfo()
    {
        GraphRequest request = GraphRequest.newMyFriendsRequest(
            mAccessToken,
            new GraphRequest.GraphJSONArrayCallback() {
                @Override
                public void onCompleted(JSONArray array, GraphResponse response) {
                    if (response.getError() != null) {
                        System.out.println("ERROR");
                        fetchFailed();
                    } else {
                        System.out.println("Success");

                        try {
                            CldComm.debugToast("JSON Array Result"+array);

                            // count is the number of friends returned, not counting the user's
                            // entry. An empty array still sends analytics with 0 and reports
                            // success.
                            int count = array.length();
                            for (int i = 0; i < count; i++) {
                                String id   = array.getJSONObject(i).getString("id");
                                String name = array.getJSONObject(i).getString("name");

                                fbFriendList.add(new FBFriend(id,name));
                                // Each friend's picture gets its own AsyncTask.
                                saveUserPic(id);

                                CldComm.debugToast("Facebook Friend: "+name+"("+id+")");
                            }

                            FbAnalytics.eventFriendNum(count);

                            loginResultCallback(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            fetchFailed();
                        }
                    }
                }
            }
        );

        request.executeAsync();
    }

    /**
     * Reports the failed login and resets the fetch, so the next login fetches the user and
     * friends again.
     */
    private void fetchFailed()
    {
        isFetchUserInfo = false;
        fbFriendList.clear();
        loginResultCallback(false);
    }

    private void login_()
    {
        // user_friends is the permission that newMyFriendsRequest in fetchFriendsInfo relies on.
        // The result arrives in the constructor's callback after onActivityResult forwards it.
        List<String> permissionList = Arrays.asList("public_profile", "user_friends");
        LoginManager.getInstance().logInWithReadPermissions(mActivity, permissionList);
    }

    public static void login()
    {
        if (! isFbSupport()) {
            return;
        }
        
        // Requires the constructor to have run, since sFacebookWrapper is set only there.
        sFacebookWrapper.login_();
    }

    private void logout_()
    {
        LoginManager.getInstance().logOut();
        // commit writes synchronously, so the next launch's autoStart reads false.
        CldComm.sharedPrefsEditor().putBoolean(PK_AUTO_LOGIN, false).commit();
        // Resetting the flag and the list lets the next login success fetch the user and friends
        // from scratch.
        isFetchUserInfo = false;

        fbFriendList.clear();
        sIsLogined = false;
    }

    public static void logout()
    {
        if (! isFbSupport()) {
            return;
        }
        
        sFacebookWrapper.logout_();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (! isFbSupport()) {
            return;
        }
        
        // The login, share and invite callbacks registered on mCallbackManager fire only through
        // this forwarding.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public static long getUserID()
    {
        if (! isFbSupport()) {
            return 0;
        }
        
        // Long.parseLong throws when fbUID is null, so this is valid only after fetchUserInfo has
        // parsed the user.
        return Long.parseLong(sFacebookWrapper.fbUID);
    }

    public static int getFriendCount()
    {
        if (! isFbSupport()) {
            return 0;
        }
        
        // -1 to leave out the user's own entry
        return sFacebookWrapper.fbFriendList.size() - 1;
    }

    /**
     * Index 0 holds the user's own entry, so friends sit at indexes 1 through getFriendCount().
     */
    public static long getFriendIdByIdx(int idx)
    {
        if (! isFbSupport()) {
            return 0;
        }
        
        // Vector.get throws ArrayIndexOutOfBoundsException for an index outside the list instead
        // of returning null.
        FBFriend fb = sFacebookWrapper.fbFriendList.get(idx);
        return (fb!=null) ? fb.fbID : 0;
    }

    /**
     * Linear search that returns the first matching index, or -1. Searching for the user's own id
     * gives 0.
     */
    public int getFriendIdxByID(long id)
    {
        for (int idx = 0; idx < fbFriendList.size(); idx++) {
            if (fbFriendList.get(idx).fbID == id) {
                return idx;
            }
        }

        return -1;
    }

    /**
     * An id not in the list returns a placeholder name instead of throwing.
     */
    public static String getFriendNameByFBID(long id)
    {
        if (! isFbSupport()) {
            return "Unknown";
        }
        
        int idx = sFacebookWrapper.getFriendIdxByID(id);

        if (idx < 0) {
            return "Unkown";
        }

        FBFriend fb = sFacebookWrapper.fbFriendList.get(idx);
        return (fb != null) ? fb.fbName : "Unkown";
    }

    public static String getFriendPicByFBID(long id)
    {
        if (! isFbSupport()) {
            return "";
        }
        
        return sFacebookWrapper.getFriendPicPath(id);
    }

    /**
     * Builds dataDir + "/" + fbUID + "/" + id + ".jpg"; for example, id 42 ends in "/42.jpg". It
     * only computes the path, and the file exists only after saveUserPic succeeds.
     */
    public String getFriendPicPath(long id)
    {
        String userFolder = getFBUserHomeDir();
        return userFolder + String.valueOf(id) + ".jpg";
    }

    /**
     * The path depends on fbUID, so it points to the right folder only after fetchUserInfo has
     * parsed the user.
     */
    public String getFBUserHomeDir()
    {
        return mActivity.getApplicationInfo().dataDir
            + "/"
            + sFacebookWrapper.fbUID
            + "/";
    }

    /**
     * Skips ids whose picture file already exists, so each picture is downloaded once per user
     * folder. A non-numeric id string throws here, before any task starts.
     */
    public void saveUserPic(String fbID)
    {
        String pathname = getFriendPicPath(Long.parseLong(fbID));
        if (new File(pathname).exists()) {
            // Do not save
            return;
        }

        AsyncTask<String, Integer, Integer>  task = 
            new AsyncTask<String, Integer, Integer>()
        {
            @Override
            protected Integer doInBackground(String... params)
            {
                // The path is rebuilt from the id on the background thread.
                long   id       = Long.parseLong(params[0]);
                String pathname = getFriendPicPath(id);

                File target = new File(pathname);

                FileOutputStream outs = null;
                Bitmap bitmap = null;

                // The Graph picture endpoint, asked for a 128 by 128 image.
                String picUrl = "https://graph.facebook.com/"
                    + String.valueOf(id)
                    + "/picture?width=128&height=128";

                Log.i(TAG, picUrl);

                try {
                    URLConnection connection = new URL(picUrl).openConnection();
                    // try-with-resources closes the stream even if decoding fails. decodeStream
                    // returns null for data it cannot decode, which skips the save below.
                    try (InputStream ins = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(ins);
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                try {
                    // No file is made for a failed download, so the next call tries again.
                    if (bitmap != null) {
                        // createNewFile leaves an existing file in place; the FileOutputStream
                        // then truncates it.
                        target.createNewFile();
                        outs = new FileOutputStream(target);
                    }
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                if (outs != null && bitmap != null) {
                    // Writes the bitmap as JPEG at quality 90 out of 100.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outs);
                    try {
                        outs.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Log.e(TAG, "Saving "+pathname +" failed.");
                }
                // Callers never read the result; the task only writes the file.
                return null;
            }
        };

        task.execute(fbID);
    }

    private void invite_()
    {
        // The dialog is built inside a runnable posted with runOnUiThread.
        CldRunnable runnable = new CldRunnable()
        {
            public void run()
            {
                String url     = mActivity.getResources().getString(R.string.facebook_invite_url);
                String preview = mActivity.getResources().getString(R.string.facebook_invite_preview);

                AppInviteDialog inviteDialog = new AppInviteDialog(mActivity);

                // When the invite dialog cannot be shown, no dialog opens and inviteResultCallback
                // is not sent.
                if (AppInviteDialog.canShow()) {

                    AppInviteContent content = new AppInviteContent.Builder()
                        .setApplinkUrl(url)
                        .setPreviewImageUrl(preview)
                        .build();

                    inviteDialog.show(content);

                    // This callback fires through mCallbackManager, so onActivityResult must be
                    // forwarded. Only success is reported to native code; cancel and error stay
                    // silent.
                    inviteDialog.registerCallback(
                        mCallbackManager,
                        new FacebookCallback<AppInviteDialog.Result>() {
                            @Override
                            public void onSuccess(AppInviteDialog.Result result) {

                                FbAnalytics.eventInvite();

                                inviteResultCallback(true);
                            }

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onError(FacebookException exception) {
                            }
                        }
                    );
                }
            }
        };

        mActivity.runOnUiThread(runnable);
    }

    public static void invite()
    {
        if (! isFbSupport()) {
            return;
        }
        
        sFacebookWrapper.invite_();
    }

    public static void like(String msg)
    {
        if (! isFbSupport()) {
            return;
        }
        
        sFacebookWrapper.like_(msg);
    }

    /**
     * The message passes through CldRunnable's param and is shown next to a LikeView for the page
     * URL in resources.
     */
    public void like_(String msg)
    {
        CldRunnable runnable = new CldRunnable()
        {
            public void run()
            {
                String greeting = (String)this.mParam;
                LayoutInflater inflater = (LayoutInflater) 
                    mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

                View like   = inflater.inflate(R.layout.facebook_like, null);
                String url  = mActivity.getResources().getString(R.string.facebook_like_url);

                LikeView likeView = like.findViewById(R.id.like_view);

                likeView.setObjectIdAndType(url, LikeView.ObjectType.PAGE);

                likeView.setForegroundColor(Color.YELLOW);

                TextView text = like.findViewById(R.id.text_info);
                text.setText(greeting);

                Dialog dialog = new Dialog(mActivity);
                dialog.setContentView(like);
                dialog.setTitle("Like us");

                // likeResultCallback(true) is sent when the dialog is cancelled, for example by
                // the back key; no other path reports a like result.
                dialog.setOnCancelListener(
                    new DialogInterface.OnCancelListener()
                    {
                        public void onCancel(DialogInterface dialog)
                        {
                            likeResultCallback(true);
                        }
                    }
                );

                dialog.show();
            }
        };

        runnable.setParam(msg);
        mActivity.runOnUiThread(runnable);
    }
    
    /**
     * The mark is stored statically before the dialog opens, and the success callback reads it for
     * analytics.
     */
    public static void share(String msg, String shareMark)
    {
        if (! isFbSupport()) {
            return;
        }
        
        sShareMark = shareMark;
        sFacebookWrapper.share_(msg);
    }
    
    /**
     * Same as the two-argument form with the mark "normal".
     */
    public static void share(String msg)
    {
        if (! isFbSupport()) {
            return;
        }
        
        sShareMark = "normal";
        sFacebookWrapper.share_(msg);
    }

    private void share_(String msg)
    {
        CldRunnable runnable = new CldRunnable()
        {
            public void run()
            {
                String greeting = (String)this.mParam;
                ShareDialog shareDialog = new ShareDialog(mActivity);

                // When link content cannot be shown, no dialog opens, no callback is sent and
                // sShareMark keeps the given mark until the next share sets it.
                if (ShareDialog.canShow(ShareLinkContent.class)) {

                    String url  = mActivity.getResources().getString(R.string.facebook_share_url);
                    String name = mActivity.getResources().getString(R.string.app_name);

                    ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentTitle(name)
                        .setContentDescription(greeting)
                        .setContentUrl(Uri.parse(url))
                        .build();

                    shareDialog.show(content);
                    shareDialog.registerCallback(
                        mCallbackManager,
                        new FacebookCallback<Sharer.Result>()
                        {
                            @Override
                            public void onSuccess(Sharer.Result result)
                            {
                                CldComm.debugToast("Facebook share ok");    
                                // Only success notifies native code; cancel and error just reset
                                // the mark.
                                shareResultCallback(true);

                                FbAnalytics.eventShareOk(sShareMark);
                                
                                sShareMark = "normal";
                            }

                            @Override
                            public void onCancel()
                            {
                                CldComm.debugToast("Facebook share cancel");
                                sShareMark = "normal";
                            }

                            @Override
                            public void onError(FacebookException exception)
                            {
                                CldComm.debugToast("Facebook share failed: "+exception.toString());
                                sShareMark = "normal";
                            }
                        }
                    );
                }
            }
        };

        runnable.setParam(msg);
        mActivity.runOnUiThread(runnable);
    }

    
    
    public static void sharePic(String picPath, String shareMark)
    {
        if (! isFbSupport()) {
            return;
        }
        
        sShareMark = shareMark;
        sFacebookWrapper.sharePic_(picPath);
    }
    
    public static void sharePic(String picPath)
    {
        if (! isFbSupport()) {
            return;
        }
        
        sShareMark = "normal";
        sFacebookWrapper.sharePic_(picPath);
    }

    /**
     * Unlike share_, no canShow check is made, and success records analytics without calling
     * shareResultCallback.
     */
    private void sharePic_(String picPath)
    {
        CldRunnable runnable = new CldRunnable()
        {
            public void run()
            {
                String localPicPath = (String)mParam;
                ShareDialog shareDialog = new ShareDialog(mActivity);

                // decodeFile reads the image from the local path given to sharePic.
                Bitmap image = BitmapFactory.decodeFile(localPicPath);
                SharePhoto photo = new SharePhoto.Builder()
                    .setBitmap(image)
                    .build();

                SharePhotoContent content = new SharePhotoContent.Builder()
                    .addPhoto(photo)
                    .build();

                shareDialog.show(content);

                shareDialog.registerCallback(
                    mCallbackManager,
                    new FacebookCallback<Sharer.Result>()
                    {
                        @Override
                        public void onSuccess(Sharer.Result result)
                        {
                            CldComm.debugToast("Facebook share pic ok");

                            FbAnalytics.eventShareOk(sShareMark);
                            
                            sShareMark = "normal";
                        }

                        @Override
                        public void onCancel()
                        {
                            CldComm.debugToast("Facebook share pic cancel");
                            sShareMark = "normal";
                        }

                        @Override
                        public void onError(FacebookException exception)
                        {
                            CldComm.debugToast("Facebook share pic failed: "+exception.toString());
                            sShareMark = "normal";
                        }
                    }
                );
            }
        };

        runnable.setParam(picPath);
        mActivity.runOnUiThread(runnable);
    }

    /**
     * Declared native, so the library that defines these must be loaded before any result arrives,
     * or the call throws UnsatisfiedLinkError.
     */
    public static native void loginResultCallback(boolean bOk);
    public static native void shareResultCallback(boolean bOk);
    public static native void likeResultCallback(boolean bOk);
    public static native void inviteResultCallback(boolean bOk);

    /**
     * One parsed entry. The constructor throws NumberFormatException for an id string that is not
     * a decimal long.
     */
    private class FBFriend
    {
        public long   fbID;
        public String fbName;

        public FBFriend(String idStr, String name)
        {
            fbID   = Long.parseLong(idStr);
            fbName = name;
        }
    }
}
