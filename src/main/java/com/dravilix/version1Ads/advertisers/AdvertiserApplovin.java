/*
 * Wraps AppLovin interstitials behind the Advertiser interface. The constructor initializes the
 * SDK and builds the first ad dialog. show displays the dialog only when isAdReadyToDisplay
 * reports an ad, and returns whether it did. When the ad is hidden, the stored listener is
 * notified and loadAd builds a fresh dialog for the next show.
 */
package com.dravilix.version1Ads.advertisers;

import android.app.Activity;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;
import com.dravilix.version1Ads.AdListener;
import com.dravilix.version1Ads.Advertiser;

/**
 * Advertiser for Applovin.
 */

public class AdvertiserApplovin extends Advertiser
{
    Activity _Activity;
    AppLovinSdk _Sdk;
    AdListener _Listener;
    AppLovinInterstitialAdDialog _AdDialog;

    public AdvertiserApplovin(Activity activity)
    {
        _Activity = activity;
        AppLovinSdk.initializeSdk(activity);
        this._Sdk = AppLovinSdk.getInstance(activity);
        loadAd();
    }

    private void loadAd()
    {
        // Each call replaces the dialog together with its display listener, so show and
        // isAvailable always query the newest one.
        _AdDialog = AppLovinInterstitialAd.create(this._Sdk, this._Activity);
        _AdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {

            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                _Listener.adComplete();
                loadAd();
            }
        });
    }

    @Override
    public boolean show(AdListener listener)
    {
        boolean shown;
        if(_AdDialog.isAdReadyToDisplay())
        {
            _Listener = listener;
            // Shown on the calling thread, with no runOnUiThread step.
            _AdDialog.show();
            shown = true;
        }
        else
        {
            shown = false;
        }
        return shown;
    }

    @Override
    public boolean isAvailable(com.dravilix.version1Ads.AdListener listener)
    {
        return _AdDialog.isAdReadyToDisplay();
    }
}
