// Stand-in for the Google Mobile Ads SDK (not the real SDK): a banner size in dp.
package com.google.android.gms.ads;

public class AdSize
{
    // A width of -1 means the full width of the banner's parent.
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    final int width;
    final int height;

    public AdSize(int width, int height)
    {
        this.width = width;
        this.height = height;
    }
}
