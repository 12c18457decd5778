// Stand-in for the Facebook Audience Network SDK (not the real SDK): why an ad failed.
package com.facebook.ads;

public class AdError {}
