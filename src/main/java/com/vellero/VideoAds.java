/*
 * Shows a Unity Ads video in the "rewardedVideo" zone, but only when the caller says none is
 * already showing and UnityAds.canShow() is true; otherwise it does nothing.
 */
package com.vellero;

import android.util.Log;

import com.unity3d.ads.android.UnityAds;

public final class VideoAds {
	private static String logTag = "Video Ads";
	public static void showVideoAd(boolean alreadyShowingVideoAd) {
		if(!alreadyShowingVideoAd) {
			Log.e(logTag, "Loading video ad");
			if (UnityAds.canShow()){
    			Log.e(logTag, "Loading UnityAds");
    		    UnityAds.setZone("rewardedVideo");
    		    UnityAds.show();
    		}
		}
	}
}
