/*
 * Wraps an Amazon interstitial behind the Advertiser interface. The constructor registers the app
 * key, creates the ad with a dismiss callback and starts a load, logging an
 * IllegalArgumentException from that setup rather than throwing it. show stores the listener and
 * displays the ad on the UI thread when it is ready. Otherwise show requests a load and returns
 * false. Dismissal notifies the stored listener and loads the next ad.
 */
package com.dravilix.version1Ads.advertisers;

import android.app.Activity;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DefaultAdListener;
import com.amazon.device.ads.InterstitialAd;
import com.dravilix.version1Ads.AdListener;
import com.dravilix.version1Ads.Advertiser;

/**
 * Advertiser for Amazon.
 */
public class AdvertiserAmazon extends Advertiser
{
    private InterstitialAd interstitialAd;
    private AdListener _Listener;
    private Activity _Activity;

    public AdvertiserAmazon(Activity activity, String applicationKey)
    {
        this._Activity = activity;

        if(com.dravilix.version1Ads.Version1Ads.isDebuggingEnabled())
            AdRegistration.enableLogging(true);

        try
        {
            AdRegistration.setAppKey(applicationKey);

            interstitialAd = new InterstitialAd(_Activity);
            interstitialAd.setListener(new DefaultAdListener() {
                @Override
                public void onAdDismissed(Ad ad) {
                    _Listener.adComplete();
                    interstitialAd.loadAd();
                }
            });

            interstitialAd.loadAd();

        }
        catch(IllegalArgumentException ex)
        {
            com.dravilix.version1Ads.Version1Ads.log(ex);
        }
    }

    @Override
    public boolean show(AdListener listener)
    {
        boolean result;
        // Stored even when no ad is shown, so each call replaces the previous listener.
        this._Listener = listener;

        if(!interstitialAd.isReady())
        {
            // A miss triggers a new load so that a later call can succeed.
            interstitialAd.loadAd();
            result = false;
        }
        else
        {
            //Show on the UI thread.
            this._Activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interstitialAd.showAd();
                }
            });
            result = true;
        }


        return result;
    }

    @Override
    public boolean isAvailable(com.dravilix.version1Ads.AdListener listener) {
        return interstitialAd.isReady();
    }
}
