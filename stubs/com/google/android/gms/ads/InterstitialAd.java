// Stand-in for the Google Mobile Ads SDK (not the real SDK): no ad server is asked. A load makes
// an ad ready; showing it puts a plain ad "on screen", which then closes. Callbacks are posted to
// the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd
{
    private final Handler _Handler = new Handler(Looper.getMainLooper());
    private AdListener _Listener = new AdListener() {};
    private boolean _Loaded;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener listener)
    {
        _Listener = listener;
    }

    public void loadAd(AdRequest request)
    {
        _Handler.post(() -> {
            _Loaded = true;
            _Listener.onAdLoaded();
        });
    }

    public void show()
    {
        if (_Loaded)
        {
            _Loaded = false;
            _Handler.post(() -> _Listener.onAdClosed());
        }
    }
}
