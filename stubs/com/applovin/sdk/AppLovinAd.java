// Stand-in for the AppLovin SDK (not the real SDK): an ad that was displayed.
package com.applovin.sdk;

public interface AppLovinAd {}
