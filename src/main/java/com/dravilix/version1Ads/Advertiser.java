package com.dravilix.version1Ads;

import android.app.Activity;

/**
 * The base type for all advertisers that can show ads.
 */
public class Advertiser
{
    /**
     * Show an ad from this advertiser.
     * @param listener The listener to be notified upon completion.
     * @return True if the ad was successfully shown, false if an advertisement is unavailable.
     */
    public boolean show(final AdListener listener)
    {
        // The base advertiser never shows anything. A subclass that doesn't override this makes
        // showAd move on to the next network, and the "ad running" flag is left cleared.
        return false;
    }

    /**
     * Indicate whether an ad is loaded and ready to show.
     * @return True if an ad is available, false if not.
     */
    public boolean isAvailable(final AdListener listener)
    {
        // Reporting false here means isAdAvailable treats an advertiser that doesn't override this
        // as having nothing loaded.
        return false;
    }

    /**
     * Indicate that this advertiser instance should perform any lifecycle tasks associated with
     * calling onStart on the supplied activity.
     * @param activity The calling activity.
     */
    public void onStart(Activity activity) {}

    /**
     * Indicate that this advertiser instance should perform any lifecycle tasks associated with
     * calling onStop on the supplied activity.
     * @param activity The calling activity.
     */
    public void onStop(Activity activity) {}

    /**
     * Indicate that this advertiser instance should perform any lifecycle tasks associated with
     * calling onPause on the supplied activity.
     * @param activity The calling activity.
     */
    public void onPause(Activity activity) {}

    /**
     * Indicate that this advertiser instance should perform any lifecycle tasks associated with
     * calling onResume on the supplied activity.
     * @param activity The calling activity.
     */
    public void onResume(Activity activity) {}

    /**
     * Indicate that this advertiser instance should perform any lifecycle tasks associated with
     * calling onDestroy on the supplied activity.
     * @param activity The calling activity.
     */
    public void onDestroy(Activity activity) {}

    /**
     * Indicate that this advertiser instance should perform any back key tasks associated with
     * calling onBackPressed, such as cancelling a currently shown advertisement.
     * @return True if the advertiser performed a task based on the back key, false if not.
     */
    public boolean onBackPressed() { return false; }
}
