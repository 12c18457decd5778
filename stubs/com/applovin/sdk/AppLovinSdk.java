// Stand-in for the AppLovin SDK (not the real SDK): one SDK instance for the process.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk
{
    private static AppLovinSdk instance;

    public static void initializeSdk(Context context)
    {
        if (instance == null)
            instance = new AppLovinSdk();
    }

    public static AppLovinSdk getInstance(Context context)
    {
        initializeSdk(context);
        return instance;
    }
}
