// Stand-in for the Amazon Mobile Ads SDK (not the real SDK): the ad's listener.
package com.amazon.device.ads;

public class DefaultAdListener
{
    public void onAdDismissed(Ad ad) {}
}
