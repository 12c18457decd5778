// Stand-in for the Amazon Mobile Ads SDK (not the real SDK): no ad server is asked. A load makes
// an ad ready; showing it puts a plain ad "on screen", which is then dismissed. Callbacks are
// posted to the main looper.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad
{
    private final Handler _Handler = new Handler(Looper.getMainLooper());
    private DefaultAdListener _Listener = new DefaultAdListener();
    private boolean _Ready;

    public InterstitialAd(Context context) {}

    public void setListener(DefaultAdListener listener)
    {
        _Listener = listener;
    }

    public boolean loadAd()
    {
        _Handler.post(() -> _Ready = true);
        return true;
    }

    public boolean isReady()
    {
        return _Ready;
    }

    public boolean showAd()
    {
        if (!_Ready)
            return false;
        _Ready = false;
        _Handler.post(() -> _Listener.onAdDismissed(this));
        return true;
    }
}
