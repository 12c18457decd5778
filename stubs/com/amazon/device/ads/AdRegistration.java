// Stand-in for the Amazon Mobile Ads SDK (not the real SDK): keeps the logging switch.
package com.amazon.device.ads;

public class AdRegistration
{
    public static boolean loggingEnabled;

    public static void enableLogging(boolean enable)
    {
        loggingEnabled = enable;
    }

    public static void setAppKey(String key) {}
}
