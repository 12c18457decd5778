// Stand-in for the Chartboost SDK (not the real SDK): hears when an interstitial closes.
package com.chartboost.sdk;

public abstract class ChartboostDelegate
{
    public void didCloseInterstitial(String location) {}
}
