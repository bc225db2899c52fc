/*
 * Shows IronSource interstitial and rewarded-video ads on behalf of the game's native layer, and
 * reports ad events and reward results back to it. Static entry points such as showAds,
 * showRewardAds, prepareAds and isAnyRewardAdsReady all go through the singleton sAds, which the
 * constructor sets, so an Ads must be constructed before any static call. Showing and preparing
 * ads is posted to the activity's UI thread. AdsIronSource calls rewardVideoResultCallback when a
 * reward is granted or a show fails, and that callback forwards a status code to native
 * handleVideoEnd. Activity pause and resume are passed through to AdsIronSource.
 */
package com.brivino.bearbubble;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;

import java.util.Vector;

public class Ads {
	/**
	 * Ad network codes used in mAdList; initAds puts only AdsTypeSupersonic into the list.
	 */
	private final int 	AdsTypeApplovin		= 1;
	private final int	AdsTypeTapfortap 	= 2;
    private final int 	AdsTypeKiip			= 3;
    private final int 	AdsTypeAdBuddiz		= 4;
    private final int	AdsTypeAdmob		= 5;
    private final int	AdsTypeChartboost	= 6;
    private final int	AdsTypeFacebook		= 7;
    private final int	AdsTypeAdmob2		= 8;
    private final int	AdsTypeApplovin2	= 9;
    private final int	AdsTypeTapjoy		= 10;
    private final int	AdsTypeAdmob3		= 11;
    private final int	AdsTypeAdmob4		= 12;
    private final int	AdsTypePingStart	= 13;
    private final int	AdsTypeVungle		= 14;
    private final int	AdsTypeSupersonic	= 15;
    private final int	AdsTypeUnity		= 16;
	private final int	AdsTypeAdmob5		= 17;
    
    /**
     * Status codes for handleVideoEnd: rewardVideoResultCallback sends Success (0) for a granted
     * reward and Cancel (1) for a failed show.
     */
    public static final int RewardStatusErr = -1;
    public static final int RewardStatusSuccess = 0;
    public static final int RewardStatusCancel = 1;

    /**
     * When false, rewardVideoResultCallback drops the result; the shown code sets it to true just
     * before showing a video.
     */
    public static boolean sIsRealRewardAds = true;
    
    private final int	VideoTypeAdcolony	= 0;
    private final int	VideoTypeApplovin	= 1;
    private final int   VideoTypeAdsVungle	= 2;
    private final int 	VideoTypeAdsSupersonic	= 3;
    private final int 	VideoTypeAdsUnity	= 4;
    
    /**
     * Activity whose UI thread runs every runnable posted by this class.
     */
    private Activity 								mActivity 		= null;
	/**
	 * Last constructed instance; the static methods dereference it, so calling them before the
	 * constructor runs throws NullPointerException.
	 */
	private static Ads 								sAds			= null;
	private  Vector<Integer> 						mAdList			= null;
	private Vector<Integer> 						mVideoAdList	= null;
	private static final Vector<Integer> 			Vector 			= null;
	private AdsIronSource							mAdsIronSource	= null;

	/**
	 * Cursor into mAdList for playADS, which increments it before reading; adsShow_ sets it to -1
	 * so the next increment lands on index 0, while its initial 0 would make the first walk start
	 * at index 1.
	 */
	private int										mAdCurIdx		= 0;
	private int										mVideoCurIdx	= 0;
	
    /**
     * sAds is set before initAds and AdsIronSource creation, so static calls arriving during SDK
     * setup already find this instance; when isNoAds is true, mAdsIronSource stays null.
     */
    public Ads (Activity act) 
    {
        mActivity = act;
        sAds = this;
        
        if ( isNoAds() )
        {
        	CldComm.debugToast("It is not normal state now");
        }
        else
        {
            initAds();
            mAdsIronSource = new AdsIronSource(mActivity);
            AppsFlyerLib.getInstance().startTracking(act.getApplication(), "YOUR_APPSFLYER_DEV_KEY");
        }
    }

    /**
     * Posts the result to the UI thread so handleVideoEnd runs there: true maps to
     * RewardStatusSuccess (0), false to RewardStatusCancel (1).
     */
    public static void rewardVideoResultCallback(final boolean isSuccess) {
        if ( !sIsRealRewardAds ) {
            return;
        }

        final CldRunnable run = new CldRunnable() {
            public void run() {
                if ( isSuccess ) {
                    handleVideoEnd(RewardStatusSuccess);
                }
                else {
                    handleVideoEnd(RewardStatusCancel);
                }
            }
        };
        sAds.mActivity.runOnUiThread(run);
    }

    public static void adsEvent(String strAds) {
        eventAds(strAds);
    }
    
    /**
     * Reports the event first, then tells native code that an Ogury ad showed and that an ad was
     * shown with isReward true.
     */
    public void eventOguryShow() {
        if ( sAds.isNoAds() ) {
            return;
        }
        Ads.eventAds("Ogury show");
        Ads.eventOguryShowCallback();
        Ads.eventShowAdsCallback(true);
    }

    /**
     * Static entry for preloading; posts the work to the UI thread through prepareAds_.
     */
    public static void prepareAds() {
        if ( sAds.isNoAds() ) {
             return;
         }
        
        sAds.prepareAds_();
    }
    
    public void prepareAds_() {   	    	
    	CldRunnable run;
		
        run = new CldRunnable() {		
            public void run() {
            	// Loads an interstitial only if none is ready; prepareVideoAds has an empty body
            	// in AdsIronSource.
            	mAdsIronSource.prepareAds();
                mAdsIronSource.prepareVideoAds();
            }
        };	
        mActivity.runOnUiThread(run);
    }
    
    /**
     * Gate checked by most entry points; as written it returns false, so the guarded code always
     * continues.
     */
    public boolean isNoAds() {
    	return false;
    }
    
    /**
     * Implemented in native code; calling one before the native library is loaded throws
     * UnsatisfiedLinkError.
     */
    public static native void eventAds(String strAds);
    public static native void eventShowAdsCallback(boolean isReward);
    public static native void eventOguryShowCallback();
    public static native void handleVideoEnd(int resultVal);
    
    /**
     * Builds the one-entry list that playADS walks.
     */
    public void initAds() {
        mAdList = new Vector<Integer>();
        mAdList.add(AdsTypeSupersonic);
	}
	
	/**
	 * Returns false for any type, so playADS moves past every entry and showAdsByType shows its
	 * "Ads not ready" toast.
	 */
	public boolean showAdsByType_(int type) {
        return false;
    }
    
    public boolean showRewardAdsByType_(int type) {
        return false;
    }
	
	/**
	 * Runs on the caller's thread; the actual show calls are posted to the UI thread inside
	 * AdsIronSource.
	 */
	public void adsShow_(boolean isForReward) {
		mAdCurIdx = -1;

        eventAds("Ads request");
        adEvent("IronSource request");

        // Reward requests prefer a video ad, other requests prefer an interstitial.
        if ( isForReward ) {
            if ( mAdsIronSource.isVideoAdReady() ) {
                // Set before showing so the later reward result is not dropped by
                // rewardVideoResultCallback.
                sIsRealRewardAds = true;
                mAdsIronSource.showVideoAds();
                adEvent("IronSource reward2 show");
                CldComm.debugToast("Reward ready, show first");
            }
            else if ( mAdsIronSource.isAdReady() ) {
                mAdsIronSource.showAds();
                adEvent("IronSource show");
            }
            else {
                adEvent("IronSource not show");
            }
        }
        else {
            if (mAdsIronSource.isAdReady() ) {
                mAdsIronSource.showAds();
                adEvent("IronSource show");
            }
            else if ( mAdsIronSource.isVideoAdReady() ) {
                sIsRealRewardAds = true;
                mAdsIronSource.showVideoAds();
                adEvent("IronSource reward2 show");
            }
            else {
                adEvent("IronSource not show");
            }
        }
	}
    
    /**
     * Sends each event both to a debug toast and to native eventAds.
     */
    public void adEvent(String adType) {
        CldComm.debugToast(adType );
        Ads.eventAds(adType);
    }

    public static void showAds(boolean isForReward) {
        if ( sAds.isNoAds() ) {
            return;
        }
        
        sAds.adsShow_(isForReward);
    }

    /**
     * The type travels to the runnable through its mParam field as a boxed Integer and is unboxed
     * at run time.
     */
    public static void showAdsByType(final int type) {
        if ( sAds.isNoAds() ) {
            return;
        }
        
        CldRunnable run;		

        run = new CldRunnable() {		
            public void run() {
                int i = (Integer) mParam;
                
                if ( ! sAds.showAdsByType_(i) ) {
                    CldComm.debugToast("Ads not ready");
                }
            }
        };	
        
        run.mParam = type;
        
        sAds.mActivity.runOnUiThread(run);
    }
    
    /**
     * Each call posts one runnable that advances mAdCurIdx by one, and the fallback call posts
     * another, so the list is walked one entry per UI-thread turn instead of by nested calls.
     * Example with mAdList [15] and cursor -1: it moves to 0 and tries type 15, which fails; the
     * next pass moves to 1, which is not below the size 1, so it reports "Ads not show".
     */
    public void playADS() {
    	CldRunnable run;
		
        run = new CldRunnable() {		
            public void run() {
                mAdCurIdx++;
                int len = mAdList.size();
                
                if ( mAdCurIdx >= 0 && mAdCurIdx < len ) {
                    int cType = mAdList.get(mAdCurIdx);
                    
                    // Fall through to the next ad type when this one can't show.
                    if ( ! showAdsByType_(cType) ) {
                        playADS();
                    }
                }
                else {
                    eventAds("Ads not show");
                }
            }
        };	
        
        mActivity.runOnUiThread(run);
    }

    public static void moreApps() {
        if ( sAds.isNoAds() ) {
            return;
        }
    }
    
    /**
     * The null check covers the case where isNoAds skipped creating AdsIronSource.
     */
    protected boolean isAnyRewardAdsReady_() {
        if ( mAdsIronSource != null && mAdsIronSource.isVideoAdReady() ) {
            return true;
        }
        
        return false;
    }
    
    public static boolean isAnyRewardAdsReady() {
        return sAds.isAnyRewardAdsReady_();            
    }
    
    public static void showRewardAds() {
        if ( sAds.isNoAds() ) {
            return;
        }
        
        sAds.playRewardVideoAds();
    }
    
    /**
     * Resets the video cursor, then starts the show on the UI thread.
     */
    public void playRewardVideoAds() {
        mVideoCurIdx = -1;
        
        playVideoAds();
    }
    
    /**
     * Same mParam hand-off as showAdsByType; showRewardAdsByType_ returns false for any type, so
     * this shows the "Reward Ads not ready" toast.
     */
    public static void showRewardAdsByType(final int type) {
        if ( sAds.isNoAds() ) {
            return;
        }
        
        CldRunnable run;		

        run = new CldRunnable() {		
            public void run() {
                int i = (Integer) mParam;
                
                if ( ! sAds.showRewardAdsByType_(i) ) {
                    CldComm.debugToast("Reward Ads not ready");
                }
            }
        };	
        
        run.mParam = type;
        
        sAds.mActivity.runOnUiThread(run);
    }

    public void playVideoAds() {
        CldRunnable run;

        run = new CldRunnable() {
            public void run() {

                // Set before the readiness check so a reward from this show reaches
                // handleVideoEnd.
                sIsRealRewardAds = true;

                adEvent("IronSource reward request");

                if ( mAdsIronSource != null && mAdsIronSource.isVideoAdReady() ) {
                    mAdsIronSource.showVideoAds();
                    adEvent("IronSource reward show");
                    CldComm.debugToast("show IronSource video ad");
                }
                else {
                    adEvent("IronSource reward not show");
                }
            }
        };

        mActivity.runOnUiThread(run);
    }
    
    public void onDestroy() {
        if ( sAds.isNoAds() ) {
            return;
        }
    }
    
    /**
     * Returns false on both paths, so the activity always handles the back press itself.
     */
    public boolean onBackPressed() {
        if ( sAds.isNoAds() ) {
            return false;
        }
        return false;
    }
    
    public void onStart() {
    	if ( sAds.isNoAds() ) {
            return;
        }
	}

    public void onStop() {
    	if ( sAds.isNoAds() ) {
            return;
        }
    }

	/**
	 * IronSource needs the activity's pause and resume, so BubbleBear forwards them here.
	 */
	public void onPause() {
        if ( sAds.isNoAds() ) {
            return;
        }
        mAdsIronSource.onPause();
    }

    public void onResume() {
        if ( sAds.isNoAds() ) {
            return;
        }
        mAdsIronSource.onResume();
    }
    
    public void houseAds() {
    }
}
