package com.dravilix.version1Ads.advertisers;

import android.app.Activity;

import com.dravilix.version1Ads.AdListener;
import com.dravilix.version1Ads.Advertiser;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Advertiser for Facebook.
 */
public class AdvertiserFacebook extends Advertiser implements InterstitialAdListener
{
    /**
     * Interstitial ad
     */
    private InterstitialAd interstitialAd;

    /**
     * The activity.
     */
    Activity _Activity;

    /**
     * Listener for when the ad completes.
     */
    com.dravilix.version1Ads.AdListener _Listener;

    /**
     * The placement.
     */
    String _PlacementId;

    /**
     * Access point for the advertiser
     */
    public AdvertiserFacebook(Activity activity, String placement)
    {
        this._Activity = activity;
        this._PlacementId = placement;
        loadAd();
    }

    /**
     * Shows a ad.
     * @return Returns true if a ad is shown, otherwise false.
     */
    @Override
    public boolean show(AdListener listener)
    {
        boolean shown;

        // The constructor's loadAd means interstitialAd is never null here.
        if(this.interstitialAd.isAdLoaded())
        {
            _Listener = listener;
            interstitialAd.show();
            shown = true;
        }
        else
            shown = false;

        return shown;

    }

    /**
     * Is a ad available?
     */
    @Override
    public boolean isAvailable(com.dravilix.version1Ads.AdListener listener)
    {
        return this.interstitialAd.isAdLoaded();
    }


    //Events for Facebook ad

    /**
     * Called when ad is displayed.
     */
    @Override
    public void onInterstitialDisplayed(Ad ad)
    {

    }

    /**
     * Called when the ad completes.
     */
    @Override
    public void onInterstitialDismissed(Ad ad)
    {
        // Reload first, then notify once; clearing the listener keeps adComplete to one call per
        // show.
        loadAd();

        if(_Listener != null)
        {
            _Listener.adComplete();
            _Listener = null;
        }
    }


    /**
     * On error from Facebook ad.
     */
    @Override
    public void onError(Ad ad, AdError adError)
    {
        // Retries on the same ad object instead of rebuilding it. Any waiting caller is still
        // released through adComplete.
        interstitialAd.loadAd();

        if(_Listener!=null)
        {
            _Listener.adComplete();
            _Listener = null;
        }
    }

    /**
     * Called when ad is loaded and ready.
     */
    @Override
    public void onAdLoaded(Ad ad)
    {

    }


    /**
     * Called when ad clicked.
     */
    @Override
    public void onAdClicked(Ad ad)
    {
    }

    /**
     * Called when the activity starts; finishes a pending ad.
     */
    @Override
    public void onStart(Activity activity)
    {
        // A listener still set here means no dismiss or error cleared it. The app is notified once
        // and a new ad is loaded.
        if(_Listener != null)
        {
            _Listener.adComplete();
            _Listener = null;
            this.loadAd();
        }

    }

    /**
     * Load the ad.
     */
    private void loadAd()
    {
        // Each load destroys the previous ad object and builds a new one with this object as its
        // listener.
        if(this.interstitialAd !=null)
        {
            this.interstitialAd.destroy();
            this.interstitialAd = null;
        }

        this.interstitialAd = new InterstitialAd(_Activity, this._PlacementId);

        this.interstitialAd.setAdListener(this);

        this.interstitialAd.loadAd();
    }


}
