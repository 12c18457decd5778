package com.dravilix.version1Ads;

import android.app.Activity;

/**
 * Allows an advertisement to communicate back to the Version1Ads.java class. This is
 * implemented by passing in a reference to an AdListener to the Advertiser when calling show.
 */
public interface AdListener
{
    /**
     * Notifies the Version1Ads.java class that the advertisement is complete.
     */
    void adComplete();

    /**
     * Get the activity.
     * @return The calling activity.
     */
    Activity getActivty();

    /**
     * Get the request code to use for unique identification of an Advertiser.
     * @return The request code.
     */
    int getRequestCode();
}
