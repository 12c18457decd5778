// Stand-in for the Google Mobile Ads SDK (not the real SDK): the interstitial's callbacks.
package com.google.android.gms.ads;

public abstract class AdListener
{
    public void onAdClosed() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdLoaded() {}
}
