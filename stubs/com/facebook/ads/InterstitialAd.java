// Stand-in for the Facebook Audience Network SDK (not the real SDK): no ad server is asked. A load
// makes an ad ready; showing it puts a plain ad "on screen", which is then dismissed. Callbacks
// are posted to the main looper; a destroyed ad sends none.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad
{
    private final Handler _Handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener _Listener;
    private boolean _Loaded;

    public InterstitialAd(Context context, String placementId) {}

    public void setAdListener(InterstitialAdListener listener)
    {
        _Listener = listener;
    }

    public void loadAd()
    {
        _Handler.post(() -> {
            if (_Listener != null)
            {
                _Loaded = true;
                _Listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded()
    {
        return _Loaded;
    }

    public boolean show()
    {
        if (!_Loaded)
            return false;
        _Loaded = false;
        _Handler.post(() -> {
            if (_Listener != null)
            {
                _Listener.onInterstitialDisplayed(this);
                _Listener.onInterstitialDismissed(this);
            }
        });
        return true;
    }

    public void destroy()
    {
        _Listener = null;
        _Loaded = false;
    }
}
