// Stand-in for the Amazon Mobile Ads SDK (not the real SDK): keeps the app key and the logging
// switch.
package com.amazon.device.ads;

public class AdRegistration
{
    public static boolean loggingEnabled;
    static String appKey;

    public static void enableLogging(boolean enable)
    {
        loggingEnabled = enable;
    }

    public static void setAppKey(String key)
    {
        appKey = key;
    }
}
