// Stand-in for the Amazon Mobile Ads SDK (not the real SDK): an ad that a listener hears from.
package com.amazon.device.ads;

public interface Ad {}
