// Stand-in for the Flurry Analytics SDK (not the real SDK): nothing leaves the machine. build
// starts a session for the API key; each event, with its parameters, is written to android.util.Log.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent
{
    private static final String TAG = "FlurryAgent";
    static boolean logEnabled;
    static String apiKey;

    public static class Builder
    {
        private boolean _LogEnabled;

        public Builder withLogEnabled(boolean enabled)
        {
            _LogEnabled = enabled;
            return this;
        }

        public void build(Context context, String key)
        {
            logEnabled = _LogEnabled;
            apiKey = key;
            Log.i(TAG, "Session started for " + key);
        }
    }

    public static void logEvent(String eventName)
    {
        Log.i(TAG, "Event: " + eventName);
    }

    public static void logEvent(String eventName, Map<String, String> parameters)
    {
        Log.i(TAG, "Event: " + eventName + " " + parameters);
    }
}
