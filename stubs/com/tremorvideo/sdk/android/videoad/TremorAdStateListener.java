// Stand-in for the Tremor Video SDK (not the real SDK): the SDK's and the video ad's callbacks.
package com.tremorvideo.sdk.android.videoad;

public interface TremorAdStateListener
{
    void sdkInitialized();

    void adStart();

    void adComplete(boolean success, int responseCode);

    void adReady(boolean success);

    void adSkipped();

    void adClickThru();

    void adImpression();

    void adVideoStart(int seconds);

    void adVideoFirstQuartile(int seconds);

    void adVideoMidPoint(int seconds);

    void adVideoThirdQuartile(int seconds);

    void adVideoComplete(int seconds);

    void leftApp();

    void sdkDestroyed();
}
