// Stand-in for the Unity Ads SDK (not the real SDK): no ad server is asked. init fetches an ad;
// showing it puts a plain ad "on screen", which plays and hides, and the next ad is fetched.
// Callbacks are posted to the main looper. It keeps the debug and test switches and the activity
// it shows on.
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds
{
    public static boolean debugMode;
    public static boolean testMode;
    public static Activity activity;
    private static IUnityAdsListener listener;
    private static boolean fetched;

    public static void init(Activity hostActivity, String id, IUnityAdsListener adsListener)
    {
        activity = hostActivity;
        listener = adsListener;
        fetch();
    }

    private static void fetch()
    {
        new Handler(Looper.getMainLooper()).post(() -> {
            fetched = true;
            listener.onFetchCompleted();
        });
    }

    public static void setDebugMode(boolean debug)
    {
        debugMode = debug;
    }

    public static void setTestMode(boolean test)
    {
        testMode = test;
    }

    public static boolean canShow()
    {
        return fetched && activity != null;
    }

    public static boolean show()
    {
        if (!canShow())
            return false;
        fetched = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onShow();
            listener.onVideoStarted();
            listener.onVideoCompleted("", false);
            listener.onHide();
            fetch();
        });
        return true;
    }

    public static void changeActivity(Activity hostActivity)
    {
        activity = hostActivity;
    }
}
