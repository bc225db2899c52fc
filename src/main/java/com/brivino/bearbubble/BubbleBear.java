/*
 * Hosts the Cocos2d-x game: it loads the native library when the class is initialized, creates the
 * platform helpers in onCreate and publishes them in static fields for other classes, then
 * forwards lifecycle events and activity results to them. The static fields stay null until
 * onCreate runs, and the lifecycle methods dereference sAds, sFbAnalytics and sInAppBilling, so
 * onCreate has to have finished before they are called. onStop notifies native code only when the
 * whole app has moved to the background.
 */
package com.brivino.bearbubble;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;

import com.brivino.ParseUtil;
import com.cldgame.brivino.R;
import com.umeng.analytics.mobclick.game.MobClickCppHelper;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class BubbleBear extends Cocos2dxActivity
{    
	/**
	 * Set in onCreate and read by other classes through getContext or the static fields.
	 */
	public static Context		sContext			= null;
    public static CldShare      sCldShare           = null;
    public static CldComm       sCldComm            = null;
    public static Ads           sAds                = null;
    public static InAppBilling  sInAppBilling       = null;
    public static FacebookWrapper facebookWrapper		= null;
    public static FbAnalytics	sFbAnalytics		= null;
    
    static {

        // Loaded in the static initializer, so the native methods declared here and in the other
        // classes can bind once this class has been initialized.
        System.loadLibrary( "bubblebear");

    }
    
    public static native void nativeOnStop();

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        sContext = this;
        
        // AppCfgCtrl is initialized before the other helpers are created, so any getInfoCfg lookup
        // made while they are constructed already has an activity.
        AppCfgCtrl.share().init(this);
        sCldComm = new CldComm(this);
        CldRobustHelper cldRobustHelper = new CldRobustHelper(this);
        cldRobustHelper.makeAutoRemoveCrashFlag();

        // A Parse setup failure is printed and swallowed so the rest of onCreate still runs.
        try {
            ParseUtil.share().initParseUtil(this);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        sCldComm.printHashKey(CldComm.getPackName());
        CldComm.printDeviceInfo();
        facebookWrapper = new FacebookWrapper(this);
        sFbAnalytics = new FbAnalytics(this);
        sInAppBilling = new InAppBilling(this);
        // Billing setup starts only after the instance exists.
        InAppBilling.startSetup();
        // The Ads constructor also sets Ads.sAds, which the static ad entry points need.
        sAds = new Ads(this);
        sCldShare = new CldShare(this);
        KochavaInterface.share().init(this);
        Firebase.share().init(this);
        MobClickCppHelper.init(this, getString(R.string.UmengKey), CldComm.getUMengChannel1());
        CldComm.checkPrivacyPolicy();
    }
    
    public static Context getContext() {
        return BubbleBear.sContext;
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// RGB565 color, 16-bit depth, 8-bit stencil
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        
        return glSurfaceView;
    }

    public void onStart() {
        super.onStart();
        sAds.onStart();
    }
    
    /**
     * Since API 21 getRunningTasks returns only the caller's own tasks, so there the app is in the
     * background once its process is no longer in the foreground. Before, only the top task is
     * checked, and an empty task list counts as foreground.
     */
    public static boolean isApplicationBroughtToBackground( final Context context ) {
        ActivityManager am = (ActivityManager) context.getSystemService( Context.ACTIVITY_SERVICE );
        if ( Build.VERSION.SDK_INT >= 21 ) {
            // If this process is not in the list, the check falls through to the task-based test
            // below.
            for ( ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses() ) {
                if ( process.pid == Process.myPid() ) {
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if ( ! tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            // Example: with another app's activity on top, the package names differ and the method
            // returns true.
            if ( ! topActivity.getPackageName().equals(context.getPackageName()) ) {
                return true;
            }
        }
        return false;
    }
    
    public void onStop()
    {
        // Checked before super.onStop. nativeOnStop runs only when the app has left the foreground,
        // not when another of its own activities is on top.
        boolean isInBackground = isApplicationBroughtToBackground(this);
        if ( isInBackground ) {
            CldComm.debugToast("In background...");
            nativeOnStop();
        }
        else {
            CldComm.debugToast("Not in background...");
        }
        super.onStop();
        sAds.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        sAds.onResume();
        sFbAnalytics.onResume();
    }

    /**
     * Each helper gets the result in turn; the billing return value leads to no further action
     * here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        facebookWrapper.onActivityResult(requestCode, resultCode, data);
        
        sCldShare.onActivityResult(requestCode, resultCode, data);
        
        if ( sInAppBilling.handleActivityResult(requestCode, resultCode, data) ) {
            
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        sAds.onPause();
        sFbAnalytics.onPause();
    }

    public void onDestroy() {
        super.onDestroy();
        sAds.onDestroy();
        sInAppBilling.onDestroy();
    }

    /**
     * The back press is consumed only when Ads returns true, and as written Ads returns false.
     */
    public void onBackPressed() {
       if ( sAds.onBackPressed() ) {
    	   return;
       }
       super.onBackPressed();
    }
    
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }
}
