/*
 * Connects Unity Ads to the Advertiser interface, with this object registered as the SDK listener
 * at init. show stores the listener and calls UnityAds.show only when canShow is true, returning
 * the SDK's own result. onHide then notifies the stored listener. When the library's debugging
 * flag is on, the SDK's debug and test modes are enabled.
 */
package com.dravilix.version1Ads.advertisers;

import android.app.Activity;

import com.dravilix.version1Ads.AdListener;
import com.dravilix.version1Ads.Advertiser;
import com.dravilix.version1Ads.Version1Ads;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

/**
 * Advertiser for Unity.
 */

public class AdvertiserUnity extends Advertiser implements IUnityAdsListener {
    AdListener _Listener;

    public AdvertiserUnity(Activity activity, String gameId)
    {
        UnityAds.init(activity, gameId, this);
        if(Version1Ads.isDebuggingEnabled())
        {
            UnityAds.setDebugMode(true);
            UnityAds.setTestMode(true);
        }
    }

    @Override
    public boolean show(AdListener listener)
    {
        boolean ready;
        if(UnityAds.canShow())
        {
            this._Listener = listener;
            // The listener is stored before the call, so it stays set even if the SDK returns
            // false.
            ready = UnityAds.show();
        }
        else
            ready = false;
        return ready;
    }

    @Override
    public boolean isAvailable(AdListener listener)
    {
        return UnityAds.canShow();
    }


    @Override
    public void onHide() {
        _Listener.adComplete();
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onVideoStarted() {

    }

    @Override
    public void onVideoCompleted(String s, boolean b) {

    }

    @Override
    public void onFetchCompleted() {

    }

    @Override
    public void onFetchFailed() {

    }



    @Override
    public void onResume(Activity activity)
    {
        super.onResume(activity);
        // Points the SDK at the resumed activity after the base class handling.
        UnityAds.changeActivity(activity);
    }

}
