package com.dravilix.version1Ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The example's start: Robolectric hosts ExampleActivity, which reads the mediation data in
 * src/test/resources/mediation, shows an ad in its slot, shows its banner and logs an event.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleStartTest
{
    /** Runs the main looper, where the registration timers and the download report, until done. */
    static void waitFor(BooleanSupplier done) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 10000;
        while (true)
        {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
                return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    @Test
    public void exampleStartsAndShowsAnAdAndTheBanner() throws Exception
    {
        ExampleActivity.mediationUrl = getClass().getResource("/mediation").toString();
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        Version1Ads ads = controller.get().ads;
        waitFor(() -> !ads._MediationDataIsLoading && ads.isAdAvailable("level_end"));

        assertTrue(ads.showAd("level_end"));
        waitFor(() -> !ads.isAdRunning());

        ads.showBannerAd(Version1Ads.BANNER_AD_LOCATION_BOTTOM, true);
        waitFor(() -> ads.getBannerAdBounds(Version1Ads.BANNER_AD_BOUNDS_TYPE_CONSTANT)[3] > 0);
        assertTrue(ads.isBannerAdShowing());

        ads.logAnalyticsEvent("level_end", new String[] { "level" }, new String[] { "1" });
        controller.pause().stop().destroy();
        assertEquals("destroyed", com.chartboost.sdk.Chartboost.lifecycleState);
    }
}
