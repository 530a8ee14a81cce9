/* Stand-in for the Unity Ads SDK: init fetches a video, show plays it; answers later on the main looper. */
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {
    private static IUnityAdsListener listener;
    private static boolean ready;

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void init(Activity activity, String gameId, IUnityAdsListener l) {
        listener = l;
        post(() -> {
            ready = true;
            if (l == listener) l.onFetchCompleted();
        });
    }

    public static boolean canShow() {
        return ready;
    }

    public static void setZone(String zoneId) {
    }

    public static void changeActivity(Activity activity) {
    }

    public static boolean show() {
        final IUnityAdsListener l = listener;
        if (!ready || l == null) return false;
        // Unlike Unity Ads, no video plays: show, start, unskipped completion and hide all arrive
        // in one posted message.
        post(() -> {
            l.onShow();
            l.onVideoStarted();
            l.onVideoCompleted("rewardedVideo", false);
            l.onHide();
        });
        return true;
    }
}
