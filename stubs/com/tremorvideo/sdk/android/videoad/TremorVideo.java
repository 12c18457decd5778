// Stand-in for the Tremor Video SDK (not the real SDK): no ad server is asked. A load makes a
// video ad ready; showing it puts a plain ad "on screen", which then plays to its end. Callbacks
// are posted to the main looper.
package com.tremorvideo.sdk.android.videoad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TremorVideo
{
    private static TremorAdStateListener listener;
    private static boolean ready;

    public static void initialize(Context context, String id) {}

    public static void setAdStateListener(TremorAdStateListener stateListener)
    {
        listener = stateListener;
        post(() -> listener.sdkInitialized());
    }

    public static void loadAd()
    {
        post(() -> {
            ready = true;
            listener.adReady(true);
        });
    }

    public static boolean isAdReady()
    {
        return ready;
    }

    public static boolean showAd(Activity activity, int requestCode)
    {
        if (!ready)
            return false;
        ready = false;
        post(() -> {
            listener.adStart();
            listener.adImpression();
            listener.adVideoStart(0);
            listener.adVideoComplete(0);
            listener.adComplete(true, 0);
        });
        return true;
    }

    private static void post(Runnable runnable)
    {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
