// Stand-in for the Unity Ads SDK (not the real SDK): the SDK's callbacks.
package com.unity3d.ads.android;

public interface IUnityAdsListener
{
    void onHide();

    void onShow();

    void onVideoStarted();

    void onVideoCompleted(String rewardItemKey, boolean skipped);

    void onFetchCompleted();

    void onFetchFailed();
}
