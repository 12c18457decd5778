// Stand-in for the Facebook Audience Network SDK (not the real SDK): an ad that a listener hears
// from.
package com.facebook.ads;

public interface Ad {}
