/*
 * Connects the Tremor video SDK to the Advertiser interface and serves as its state listener. The
 * constructor initializes the SDK, registers this object for its callbacks and starts a load. show
 * stores the listener and asks the SDK to display a ready ad using the listener's activity and
 * request code, loading again whenever nothing was shown. When the SDK reports completion, the
 * next ad is loaded and the listener is notified half a second later on the UI thread. The other
 * callbacks only log.
 */
package com.dravilix.version1Ads.advertisers;

import android.content.Context;

import com.dravilix.version1Ads.AdListener;
import com.dravilix.version1Ads.Advertiser;
import com.tremorvideo.sdk.android.videoad.TremorAdStateListener;
import com.tremorvideo.sdk.android.videoad.TremorVideo;

import java.util.Timer;
import java.util.TimerTask;

public class AdvertiserTremor extends Advertiser implements TremorAdStateListener {
    /**
     * Set by every show call, whether or not an ad is shown; adComplete reads it to reach the
     * activity and notify the app.
     */
    AdListener _AdListener;

    public AdvertiserTremor(Context context, String developerKey)
    {
        TremorVideo.initialize(context, developerKey);
        TremorVideo.setAdStateListener(this);

        AdvertiserTremor.loadAd();
    }

    /**
     * Static because it only calls static SDK methods; an exception from the SDK is logged instead
     * of propagating to the caller.
     */
    private static void loadAd()
    {
        try {
            TremorVideo.loadAd();
        }
        catch(Exception ex)
        {
            com.dravilix.version1Ads.Version1Ads.log(ex);
        }
    }

    @Override
    public boolean show(AdListener listener)
    {
        this._AdListener = listener;

        boolean result = false;

        try
        {
            if (TremorVideo.isAdReady())
            {
                TremorVideo.showAd(this._AdListener.getActivty(), this._AdListener.getRequestCode());
                result = true;
            }
        }
        catch(Exception ex)
        {
            com.dravilix.version1Ads.Version1Ads.log(ex);
        }

        // Covers both an ad that was not ready and an exception thrown while checking or showing.
        if(result == false)
        {
            //Ad was not shown so request a new ad.
            loadAd();
        }

        return result;
    }

    @Override
    public boolean isAvailable(AdListener listener)
    {
        return TremorVideo.isAdReady();
    }

    @Override
    public void sdkInitialized() {
        com.dravilix.version1Ads.Version1Ads.log("Tremor sdk initialized.");
    }

    @Override
    public void adStart() {
        com.dravilix.version1Ads.Version1Ads.log("Tremor ad start.");
    }

    @Override
    public void adComplete(boolean b, int i) {

        //Load the next ad, then notify the app after a short delay on the UI thread.
        loadAd();

        // A fresh Timer for each completion runs the delayed task on its own thread, which is why
        // the notification is posted back with runOnUiThread.
        final Timer timer = new Timer();
        TimerTask adCompleteTask = new TimerTask() {

            @Override
            public void run() {

                _AdListener.getActivty().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        _AdListener.adComplete();
                    }
                });

                // The timer runs this one task, so its thread ends here.
                timer.cancel();
            }
        };
        // The delay is in milliseconds, so the app hears about completion 0.5 seconds after the
        // SDK reports it.
        timer.schedule(adCompleteTask,500);
    }

    @Override
    public void adReady(boolean b) {
        com.dravilix.version1Ads.Version1Ads.log("Tremor ad available.");
    }

    @Override
    public void adSkipped() {
        com.dravilix.version1Ads.Version1Ads.log("Tremor ad skipped.");
    }

    @Override
    public void adClickThru() {
        com.dravilix.version1Ads.Version1Ads.log("Tremor ad click through.");
    }

    @Override
    public void adImpression() {
        com.dravilix.version1Ads.Version1Ads.log("Tremor ad impression.");
    }

    @Override
    public void adVideoStart(int seconds) {
        com.dravilix.version1Ads.Version1Ads.log("Tremor ad video start.");
    }

    @Override
    public void adVideoFirstQuartile(int i) {
        com.dravilix.version1Ads.Version1Ads.log("Tremor first quartile.");
    }

    @Override
    public void adVideoMidPoint(int i) {
        com.dravilix.version1Ads.Version1Ads.log("Tremor mid point.");
    }

    @Override
    public void adVideoThirdQuartile(int i) {
        com.dravilix.version1Ads.Version1Ads.log("Tremor thir quartile.");
    }

    @Override
    public void adVideoComplete(int i) {
        com.dravilix.version1Ads.Version1Ads.log("Tremor ad complete.");
    }

    @Override
    public void leftApp() {
        com.dravilix.version1Ads.Version1Ads.log("Tremor left app.");
    }

    @Override
    public void sdkDestroyed() {
        com.dravilix.version1Ads.Version1Ads.log("Tremor sdkDestroyed.");
    }
}
