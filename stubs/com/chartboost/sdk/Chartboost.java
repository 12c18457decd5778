// Stand-in for the Chartboost SDK (not the real SDK): no ad server is asked. Caching a location
// makes an interstitial ready there; showing it puts a plain ad "on screen" until it closes by
// itself or the back key closes it. Callbacks are posted to the main looper. It keeps the logging
// level and the last lifecycle state of its host activity.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Libraries.CBLogging;

import java.util.HashSet;
import java.util.Set;

public class Chartboost
{
    public static CBLogging.Level loggingLevel = CBLogging.Level.NONE;
    public static String lifecycleState;
    private static ChartboostDelegate delegate = new ChartboostDelegate() {};
    private static final Set<String> cached = new HashSet<>();
    private static String onScreen;

    public static void startWithAppId(Activity activity, String id, String signature) {}

    public static void setDelegate(ChartboostDelegate chartboostDelegate)
    {
        delegate = chartboostDelegate;
    }

    public static void setAutoCacheAds(boolean autoCache) {}

    public static void setLoggingLevel(CBLogging.Level level)
    {
        loggingLevel = level;
    }

    public static void cacheInterstitial(String location)
    {
        new Handler(Looper.getMainLooper()).post(() -> cached.add(location));
    }

    public static boolean hasInterstitial(String location)
    {
        return cached.contains(location);
    }

    public static void showInterstitial(String location)
    {
        if (cached.remove(location))
        {
            onScreen = location;
            new Handler(Looper.getMainLooper()).post(Chartboost::closeInterstitial);
        }
    }

    public static boolean onBackPressed()
    {
        return closeInterstitial();
    }

    private static boolean closeInterstitial()
    {
        if (onScreen == null)
            return false;
        String location = onScreen;
        onScreen = null;
        delegate.didCloseInterstitial(location);
        return true;
    }

    public static void onCreate(Activity activity) { lifecycleState = "created"; }

    public static void onStart(Activity activity) { lifecycleState = "started"; }

    public static void onStop(Activity activity) { lifecycleState = "stopped"; }

    public static void onPause(Activity activity) { lifecycleState = "paused"; }

    public static void onResume(Activity activity) { lifecycleState = "resumed"; }

    public static void onDestroy(Activity activity) { lifecycleState = "destroyed"; }
}
