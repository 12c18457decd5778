/*
 * Drives Chartboost interstitials through static SDK calls, all using the one location "Default".
 * The constructor starts the SDK, registers a close callback, enables auto-caching and sets
 * logging from the library's debug flag. It then runs the SDK's create and start hooks and caches
 * the first ad. show displays a cached ad, or requests caching and returns false. Closing an ad
 * notifies the stored listener and caches again, and the activity lifecycle overrides forward to
 * the SDK.
 */
package com.dravilix.version1Ads.advertisers;

import android.app.Activity;

import com.dravilix.version1Ads.AdListener;
import com.dravilix.version1Ads.Advertiser;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;

public class AdvertiserChartboost extends Advertiser
{

    /**
     * True from the constructor onward; it guards the start, stop, pause and resume forwards,
     * though not onDestroy.
     */
    boolean _IsInitialized = false;
    AdListener _Listener;

    public AdvertiserChartboost(Activity activity, String appId, String appSignature)
    {
        this._IsInitialized = true;
        Chartboost.startWithAppId(activity, appId, appSignature);
        Chartboost.setDelegate(new ChartboostDelegate() {
            @Override
            public void didCloseInterstitial(String location) {
                // The null check covers a close that happens before any show has stored a
                // listener.
                if(_Listener != null)
                    _Listener.adComplete();
                loadAdInternal();
            }
        });

        Chartboost.setAutoCacheAds(true);

        //Set debugging if enabled
        if(com.dravilix.version1Ads.Version1Ads.isDebuggingEnabled())
            Chartboost.setLoggingLevel(CBLogging.Level.ALL);
        else
            Chartboost.setLoggingLevel(CBLogging.Level.NONE);

        Chartboost.onCreate(activity);
        Chartboost.onStart(activity);

        this.loadAdInternal();
    }

    private void loadAdInternal()
    {
        Chartboost.cacheInterstitial("Default");
    }

    @Override
    public boolean show(AdListener listener)
    {
        boolean shown;
        if(Chartboost.hasInterstitial("Default"))
        {
            this._Listener = listener;
            Chartboost.showInterstitial("Default");
            shown = true;
        }
        else
        {
            // Requests caching so that a later show can find an ad.
            this.loadAdInternal();
            shown = false;
        }
        return shown;
    }

    @Override
    public boolean isAvailable(com.dravilix.version1Ads.AdListener listener)
    {
      return Chartboost.hasInterstitial("Default");
    }

    @Override
    public void onStart(Activity activity) {
        if(this._IsInitialized)
            Chartboost.onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        if(this._IsInitialized)
            Chartboost.onStop(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if(this._IsInitialized)
            Chartboost.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        if(this._IsInitialized)
            Chartboost.onResume(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Chartboost.onDestroy(activity);
    }

    @Override
    public boolean onBackPressed() {
        return Chartboost.onBackPressed();
    }
}
