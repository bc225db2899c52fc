/*
 * Looks up app string resources by fixed text keys through a lazily created singleton. share must
 * run once to create the instance and init must supply an activity before getInfoCfg is used,
 * because the lookup reads sAppCfgCtrl and calls getString on the stored activity. A key that
 * matches none of the listed names yields an empty string.
 */
package com.brivino.bearbubble;

import android.app.Activity;

import com.cldgame.brivino.R;

public class AppCfgCtrl {

	private Activity				mActivity 				= null;
	private static AppCfgCtrl		sAppCfgCtrl				= null;
	
    /**
     * Creates the single instance on first call and returns the same one afterwards.
     */
    public static AppCfgCtrl share()
    {
    	if ( sAppCfgCtrl == null )
    	{
    		sAppCfgCtrl = new AppCfgCtrl();
    	}
    	
    	return sAppCfgCtrl;
    }
    
    /**
     * Stores the activity used for getString; a later call replaces it.
     */
    public void init(Activity act)
    {
    	mActivity = act;
    }
	
	/**
	 * Private so share is the only way to get an instance.
	 */
	private AppCfgCtrl()
	{

	}
	
	/**
	 * Reads sAppCfgCtrl directly, so it throws NullPointerException if share was never called.
	 */
	public static String getInfoCfg(String id_name)
	{	
		return sAppCfgCtrl.getCfgResInfo(id_name);
	}
    
    /**
     * The do/while(false) acts as a block that break can leave, so the first matching key ends the
     * search and falls to the return. Keys are compared case-sensitively and must match exactly as
     * spelled, for example "FackbookAppId". Example: "AppName" returns the R.string.AppName text,
     * while "appname" matches nothing and returns "". A null id_name throws NullPointerException
     * at the first equals call.
     */
    private String getCfgResInfo(String id_name)
    {
        // Stays empty when no key matches.
        String ret = "";
        
		do
		{
            if ( id_name.equals("AppName") )
            {
                ret = mActivity.getString(R.string.AppName);
                
                break;
            }
            
            if ( id_name.equals("PackageName") )
            {
                ret = mActivity.getString(R.string.PackageName);
                
                break;
            }
            
            if ( id_name.equals("FackbookAppId") )
            {
            	ret = mActivity.getString(R.string.FackbookAppId);
                
                break;
            }
            
            if ( id_name.equals("AppLovinSdkKey") )
            {
            	ret = mActivity.getString(R.string.AppLovinSdkKey);
                
                break;
            }
            
            if ( id_name.equals("AdmobFullId1") )
            {
            	ret = mActivity.getString(R.string.AdmobFullId1);
                
                break;
            }
            
            if ( id_name.equals("AdmobFullId2") )
            {
            	ret = mActivity.getString(R.string.AdmobFullId2);
                
                break;
            }
            
            if ( id_name.equals("AdmobFullId3") )
            {
            	ret = mActivity.getString(R.string.AdmobFullId3);
                
                break;
            }
            
            if ( id_name.equals("AdmobFullId4") )
            {
            	ret = mActivity.getString(R.string.AdmobFullId4);
                
                break;
            }
			
			if ( id_name.equals("AdmobFullId5") )
			{
				ret = mActivity.getString(R.string.AdmobFullId5);

				break;
			}

            if ( id_name.equals("FackbookAdKey") )
            {
            	ret = mActivity.getString(R.string.FackbookAdKey);
                
                break;
            }
            
            if ( id_name.equals("OguryKey") )
            {
            	ret = mActivity.getString(R.string.OguryKey);
                
                break;
            }
            
            if ( id_name.equals("VungleAppId") )
            {
            	ret = mActivity.getString(R.string.VungleAppId);
                
                break;
            }
            
            if ( id_name.equals("GoogleRankId") )
            {
            	ret = mActivity.getString(R.string.GoogleRankId);
                
                break;
            }
            
            if ( id_name.equals("ParseAppId") )
            {
            	ret = mActivity.getString(R.string.ParseAppId);
                
                break;
            }
            
            if ( id_name.equals("ParseClientKey") )
            {
            	ret = mActivity.getString(R.string.ParseClientKey);
                
                break;
            }
            
            if ( id_name.equals("UmengKey") )
            {
            	ret = mActivity.getString(R.string.UmengKey);
                
                break;
            }
            
            if ( id_name.equals("UmengChannel") )
            {
            	ret = mActivity.getString(R.string.UmengChannel);
                
                break;
            }
			
			if ( id_name.equals("FarmDayLinkUrl") )
			{
				ret = mActivity.getString(R.string.FarmDayLinkUrl);
					
				break;
			}
        
        }while( false );

        return ret;
    }
}
