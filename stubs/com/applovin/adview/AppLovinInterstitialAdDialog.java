// Stand-in for the AppLovin SDK (not the real SDK): no ad server is asked. A new dialog loads an
// ad; showing it puts a plain ad "on screen", which is then hidden. Callbacks are posted to the
// main looper.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

public class AppLovinInterstitialAdDialog
{
    private final Handler _Handler = new Handler(Looper.getMainLooper());
    private AppLovinAdDisplayListener _Listener;
    private boolean _Ready;

    AppLovinInterstitialAdDialog()
    {
        _Handler.post(() -> _Ready = true);
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener)
    {
        _Listener = listener;
    }

    public boolean isAdReadyToDisplay()
    {
        return _Ready;
    }

    public void show()
    {
        if (!_Ready)
            return;
        _Ready = false;
        AppLovinAd ad = new AppLovinAd() {};
        _Handler.post(() -> {
            _Listener.adDisplayed(ad);
            _Listener.adHidden(ad);
        });
    }
}
