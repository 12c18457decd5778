/*
 * Runs a Version1Ads scene inside a plain Activity that shows only a label. onCreate turns
 * debugging on, builds the scene, sets the completion listener and the mediation source, then
 * hands each network its keys. Every lifecycle callback forwards to the scene after the superclass
 * call, and the back key goes to the scene first.
 */
package com.dravilix.version1Ads;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

/**
 * The README's example: an app's Activity that mediates its ads through a Version1Ads scene.
 */
public class ExampleActivity extends Activity
{
    // Where the app keeps its mediation data: <url>/<package name>.txt is downloaded.
    static String mediationUrl = "https://example.com/mediation";

    /**
     * Assigned in onCreate, so the lifecycle and back-key methods below rely on onCreate having
     * run first.
     */
    Version1Ads ads;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Example app");
        setContentView(text);

        Version1Ads.enableDebugging();
        ads = new Version1Ads(this);
        ads.setListener(() -> Log.i("example", "Ad complete; the game goes on."));
        // The static field is read at this point, so changing mediationUrl takes effect only for
        // activities created afterwards.
        ads.setMediationUrl(mediationUrl, getPackageName());

        ads.initializeAdmobVideo("admob-video-unit");
        ads.initializeAdmobDisplay("admob-display-unit");
        ads.initializeAmazon("amazon-app-key");
        ads.initializeApplovin();
        ads.initializeChartboost("chartboost-app-id", "chartboost-app-signature");
        ads.initializeFacebookAds("facebook-placement");
        ads.initializeTremor("tremor-app-id");
        ads.initializeUnityAds("unity-game-id");
        ads.initializeFlurry("flurry-api-key");
        ads.initializeAdMobBanners("admob-banner-unit");
    }

    @Override
    protected void onStart() { super.onStart(); ads.onStart(); }

    @Override
    protected void onStop() { super.onStop(); ads.onStop(); }

    @Override
    protected void onPause() { super.onPause(); ads.onPause(); }

    @Override
    protected void onResume() { super.onResume(); ads.onResume(); }

    @Override
    protected void onDestroy() { super.onDestroy(); ads.onDestroy(); }

    @Override
    public void onBackPressed()
    {
        // The scene returns true when it used the key, as when closing an on-screen interstitial;
        // only otherwise does the activity handle it and finish.
        if (!ads.onBackPressed())
            super.onBackPressed();
    }
}
