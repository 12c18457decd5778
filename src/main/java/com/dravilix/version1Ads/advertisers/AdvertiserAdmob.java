/*
 * Wraps one AdMob interstitial behind the Advertiser interface and keeps a loaded ad ready for
 * show calls. The constructor attaches a callback and starts the first load. onAdLoaded sets the
 * ready flag, and a close or a load failure starts the next load. show clears the flag and
 * displays the ad on the UI thread, and the close callback later notifies the listener that show
 * stored.
 */
package com.dravilix.version1Ads.advertisers;

import android.app.Activity;

import com.dravilix.version1Ads.AdListener;
import com.dravilix.version1Ads.Advertiser;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Advertiser for Admob.
 */
public class AdvertiserAdmob extends Advertiser
{
    InterstitialAd _InterstitialAd;
    AdListener _Listener;
    Activity _Activity;
    /**
     * Set only by onAdLoaded and cleared by show, so show and isAvailable report false between
     * displaying an ad and the next load finishing.
     */
    boolean _AdReady;

    public AdvertiserAdmob(final Activity activity, String unitId)
    {
        this._InterstitialAd = new InterstitialAd(activity);
        this._InterstitialAd.setAdUnitId(unitId);
        _AdReady = false;
        _Activity = activity;
        this._InterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener()
        {
            @Override
            public void onAdClosed() {
                // Starts loading the next ad before notifying the listener stored by show.
                requestNewInterstitial();
                _Listener.adComplete();

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                requestNewInterstitial();
            }

            @Override
            public void onAdLoaded() {
                _AdReady = true;
            }
        });
        this.requestNewInterstitial();

    }

    private void requestNewInterstitial()
    {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        this._InterstitialAd.loadAd(adRequest);
    }

    @Override
    public boolean show(AdListener listener)
    {
        boolean result = false;
        if(this._AdReady)
        {
            this._Listener = listener;
            this._AdReady = false;
            //Show on the UI thread.
            this._Activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _InterstitialAd.show();
                }
            });
            result = true;

        }
        return result;
    }

    @Override
    public boolean isAvailable(AdListener listener)
    {
        return this._AdReady;
    }
}
