// Stand-in for the Chartboost SDK (not the real SDK): its logging levels.
package com.chartboost.sdk.Libraries;

public class CBLogging
{
    public enum Level { NONE, ALL }
}
