/*
 * Exercises Version1Ads scenes inside a Robolectric activity, each fed mediation JSON written to a
 * temporary folder and read through a file: URL. The network SDKs post their loads, shows and
 * dismissals to the main looper, so tests idle that looper or poll with waitFor before checking
 * _MediationDataIsLoading, _Advertisers, availability or the completed counter. setUp clears the
 * static last-ad time and debugging switch, since both outlive any one scene. The listener that
 * scene() installs increments completed, which lets each test check that an ad's end is reported
 * exactly once.
 */
package com.dravilix.version1Ads;

import static com.dravilix.version1Ads.ExampleStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import com.amazon.device.ads.AdRegistration;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Libraries.CBLogging;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.ads.android.UnityAds;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * One test for each thing the library does for an app, as the app's Activity runs it, then the
 * rules behind them.
 */
@RunWith(RobolectricTestRunner.class)
public class Version1AdsTest
{
    /**
     * JUnit makes a fresh folder tree for each test and deletes it afterwards, so one test's
     * app.txt is never read by another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity activity;
    /**
     * Counts completion calls from every scene made by scene(); only
     * eachNetworkShowsAnAdAndReportsItsEnd resets it within a test.
     */
    private int completed;

    @Before
    public void setUp()
    {
        // setup() takes the activity through create, start and resume, so its content view is laid
        // out before banner bounds are measured.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The gap between ads and debugging are kept across scenes: each test starts long after the
        // last ad, with debugging off.
        Version1Ads._LastAdCompleteTime = 0;
        Version1Ads._DebuggingEnabled = false;
    }

    /** The URL under which the mediation data of the package "app" lies. */
    private String url(String mediation) throws Exception
    {
        // A new folder on each call lets one test hold several data sets; the scene is given the
        // folder, and the package name "app" picks the file inside it.
        File dir = folder.newFolder();
        Files.write(new File(dir, "app.txt").toPath(), mediation.getBytes());
        return "file:" + dir;
    }

    /** A scene of the activity that has downloaded the given mediation data. */
    private Version1Ads scene(String mediation) throws Exception
    {
        Version1Ads scene = new Version1Ads(activity);
        scene.setListener(() -> completed++);
        scene.setMediationUrl(url(mediation), "app");
        // Returns only once the download has finished, so assertions made after scene() see the
        // downloaded data rather than the cache or nothing.
        waitFor(() -> !scene._MediationDataIsLoading);
        return scene;
    }

    private static void created(Version1Ads scene, String... networks) throws Exception
    {
        // Advertisers enter _Advertisers only after the looper runs; this proves the named ones
        // are present, not that others are absent.
        waitFor(() -> scene._Advertisers.keySet().containsAll(Arrays.asList(networks)));
    }

    @Test
    public void sceneStartsEmptyAndReadsTheDisabledFlag()
    {
        // A scene with no mediation data and no networks has no slot, so both calls report nothing
        // to show.
        Version1Ads scene = new Version1Ads(activity);
        assertFalse(scene.showAd("menu"));
        assertFalse(scene.isAdAvailable("menu"));
        assertFalse(scene.getAdsPermanentlyDisabled());

        // The flag is read when a scene is built, which is why a second scene checks it; commit()
        // writes before returning, so that scene sees it.
        activity.getSharedPreferences("version1Ads", 0).edit().putBoolean("disabled", true).commit();
        assertTrue(new Version1Ads(activity).getAdsPermanentlyDisabled());
    }

    @Test
    public void mediationDataIsDownloadedAppliedAndCached() throws Exception
    {
        String data = "{\"order\":[\"amazon\",\"applovin\"],\"adslots\":{\"menu\":[\"applovin\"]},\"disabled\":[\"tremor\"]}";
        Version1Ads scene = scene(data);
        assertEquals(Arrays.asList("amazon", "applovin"), scene._PreferredOrder);
        assertEquals(Arrays.asList("applovin"), scene._AdSlots.get("menu"));
        assertEquals(Arrays.asList("tremor"), scene._DisabledNetworks);
        // The text is cached under "mediation" exactly as downloaded.
        assertEquals(data, activity.getSharedPreferences("version1Ads", 0).getString("mediation", null));

        // A server that sends no Content-Length (a chunked response) is read as well.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/app.txt", exchange -> {
            // Closing the body in try-with-resources ends the chunked stream, so the scene's read
            // can reach its end.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream body = exchange.getResponseBody()) { body.write("{\"order\":[\"unityads\"]}".getBytes()); }
        });
        server.start();
        try
        {
            Version1Ads chunked = new Version1Ads(activity);
            // Port 0 at creation let the system pick a free port, which is read back here.
            chunked.setMediationUrl("http://localhost:" + server.getAddress().getPort(), "app");
            waitFor(() -> !chunked._MediationDataIsLoading);
            assertEquals(Arrays.asList("unityads"), chunked._PreferredOrder);
        }
        finally
        {
            // Stopping with no delay frees the port even when an assertion has failed.
            server.stop(0);
        }
    }

    @Test
    public void geoOrderWinsOverOrder() throws Exception
    {
        // With the SIM country set to "de", the scene takes the "geo-de" list as its order and
        // ignores "order".
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("de");
        Version1Ads scene = scene("{\"geo-de\":[\"chartboost\"],\"order\":[\"amazon\"]}");
        assertEquals(Arrays.asList("chartboost"), scene._PreferredOrder);
    }

    @Test
    public void badDataIsNeitherAppliedNorCachedAndTheCacheAppliesAtOnce() throws Exception
    {
        String good = "{\"order\":[\"amazon\"]}";
        // This first scene downloads the good data and caches it in the preferences that every
        // scene of the activity reads.
        scene(good);

        Version1Ads scene = new Version1Ads(activity);
        // The new data lacks "order", and the checks below expect it to be treated as bad.
        scene.setMediationUrl(url("{\"adslots\":{}}"), "app");
        // Checked before any waiting: setMediationUrl applies the cached order at once, before the
        // download ends.
        assertEquals(Arrays.asList("amazon"), scene._PreferredOrder);

        waitFor(() -> !scene._MediationDataIsLoading);
        assertEquals(Arrays.asList("amazon"), scene._PreferredOrder);
        // The rejected download leaves the cache as it was.
        assertEquals(good, activity.getSharedPreferences("version1Ads", 0).getString("mediation", null));
    }

    @Test
    public void eachInitializerCreatesItsAdvertiser() throws Exception
    {
        // An empty order does not stop any network from being created.
        Version1Ads scene = scene("{\"order\":[]}");
        scene.initializeAdmobVideo("video");
        scene.initializeAdmobDisplay("display");
        scene.initializeAmazon("key");
        scene.initializeApplovin();
        scene.initializeChartboost("id", "signature");
        scene.initializeFacebookAds("placement");
        scene.initializeTremor("id");
        scene.initializeUnityAds("game");
        // AppSponsor is initialized too, yet the expected set has eight keys without it, so it
        // adds no entry to _Advertisers.
        scene.initializeAppSponsor("zone");
        waitFor(() -> scene._Advertisers.size() == 8);
        assertEquals(new HashSet<>(Arrays.asList("admobVideo", "admobDisplay", "amazon", "applovin", "chartboost",
                "facebookAds", "tremor", "unityads")), scene._Advertisers.keySet());
    }

    @Test
    public void aDisabledNetworkIsNeverCreated() throws Exception
    {
        Version1Ads scene = scene("{\"order\":[\"chartboost\",\"amazon\"],\"disabled\":[\"chartboost\"]}");
        scene.initializeChartboost("id", "signature");
        scene.initializeAmazon("key");
        created(scene, "amazon");
        // created() only proves Amazon arrived; the pause and idle give a late Chartboost time to
        // appear before the exact set is compared.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new HashSet<>(Arrays.asList("amazon")), scene._Advertisers.keySet());
    }

    @Test
    public void showAdShowsOneAdAtATimeInThePreferredOrder() throws Exception
    {
        // The slot lists Amazon first but the order lists AppLovin first; the checks below show
        // AppLovin was used, so the order ranks the slot's networks.
        Version1Ads scene = scene("{\"order\":[\"applovin\",\"amazon\"],\"adslots\":{\"menu\":[\"amazon\",\"applovin\"]}}");
        scene.initializeAmazon("key");
        scene.initializeApplovin();
        created(scene, "amazon", "applovin");

        assertTrue(scene.showAd("menu"));
        assertTrue(scene.isAdRunning());
        assertFalse(scene._Advertisers.get("applovin").isAvailable(scene));
        assertTrue(scene._Advertisers.get("amazon").isAvailable(scene));
        // While an ad is running, a second showAd is refused.
        assertFalse(scene.showAd("menu"));

        // Idling runs AppLovin's posted adDisplayed and adHidden, which ends the ad and calls the
        // listener once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, completed);
        assertFalse(scene.isAdRunning());
        // The ad has just completed, so the minimum gap refuses this call; it is counted from the
        // static _LastAdCompleteTime that setUp clears.
        assertFalse("too soon after the last ad", scene.showAd("menu"));
        assertFalse(scene.isAdRunning());

        // Real time must pass: sleeping for AD_SHOW_TIMEOUT_MS carries the clock past the gap, so
        // the next call succeeds.
        Thread.sleep(Version1Ads.AD_SHOW_TIMEOUT_MS);
        assertTrue(scene.showAd("menu"));
    }

    @Test
    public void showAdSkipsWhatTheSlotOrOrderLacksAndNetworksWithNoAd() throws Exception
    {
        Version1Ads scene = scene("{\"order\":[\"facebookAds\",\"amazon\"],"
                + "\"adslots\":{\"menu\":[\"facebookAds\",\"amazon\"],\"pause\":[\"applovin\"]}}");
        scene.initializeFacebookAds("placement");
        scene.initializeAmazon("key");
        scene.initializeApplovin();
        created(scene, "facebookAds", "amazon", "applovin");

        // AppLovin is created and fills the pause slot, but showAd refuses it because the order
        // does not list it.
        assertFalse("applovin is not in the order", scene.showAd("pause"));
        // A slot absent from the data shows nothing.
        assertFalse(scene.showAd("unknown"));

        // Facebook shows; the activity restarts before the ad is dismissed, which ends it.
        assertTrue(scene.showAd("menu"));
        // Restarting while the ad is on screen ends it before Facebook's posted dismissal has run,
        // and the listener fires once.
        scene.onStart();
        assertFalse(scene.isAdRunning());
        assertEquals(1, completed);

        // Facebook's next ad is still loading, so Amazon shows.
        Thread.sleep(Version1Ads.AD_SHOW_TIMEOUT_MS);
        assertTrue(scene.showAd("menu"));
        // Amazon has lost its ready ad, which shows that this call used Amazon.
        assertFalse(scene._Advertisers.get("amazon").isAvailable(scene));
    }

    @Test
    public void isAdAvailableAsksTheSlotsNetworks() throws Exception
    {
        Version1Ads scene = scene("{\"order\":[\"amazon\"],\"adslots\":{\"menu\":[\"amazon\"]}}");
        // The slot is known but Amazon is not yet created, so nothing is available.
        assertFalse(scene.isAdAvailable("menu"));
        scene.initializeAmazon("key");
        created(scene, "amazon");
        assertTrue(scene.isAdAvailable("menu"));
        // pause is not in adslots, so it has no networks to ask.
        assertFalse(scene.isAdAvailable("pause"));
    }

    @Test
    public void testAdvertiserIsTheOnlyOneShown() throws Exception
    {
        Version1Ads scene = scene("{\"order\":[\"amazon\"],\"adslots\":{\"menu\":[\"amazon\"]}}");
        scene.initializeAmazon("key");
        scene.initializeApplovin();
        created(scene, "amazon", "applovin");
        // AppLovin is in neither the slot nor the order, yet after this call it is the network
        // used while Amazon keeps its ad.
        scene.setTestAdvertiser("applovin");

        assertTrue(scene.showAd("menu"));
        assertTrue(scene._Advertisers.get("amazon").isAvailable(scene));
        assertFalse(scene._Advertisers.get("applovin").isAvailable(scene));
    }

    @Test
    public void adsOffIsKeptAcrossScenesAndBlocksNetworksAndBanners() throws Exception
    {
        // Setting the flag through one scene stores it, so a scene built afterwards starts with
        // ads off.
        new Version1Ads(activity).setAdsPermanentlyDisabled(true);
        Version1Ads scene = new Version1Ads(activity);
        assertTrue(scene.getAdsPermanentlyDisabled());

        scene.initializeAmazon("key");
        scene.initializeAdMobBanners("banner");
        scene.showBannerAd(Version1Ads.BANNER_AD_LOCATION_TOP, false);
        // The pause and idle let any deferred creation run, so the empty map and missing banner
        // are checked after they would have appeared.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scene._Advertisers.isEmpty());
        assertNull(scene._Banner);
        assertFalse(scene.isBannerAdShowing());
    }

    @Test
    public void lifecycleReachesEachAdvertiser() throws Exception
    {
        Version1Ads scene = scene("{\"order\":[]}");
        scene.initializeChartboost("id", "signature");
        scene.initializeUnityAds("game");
        created(scene, "chartboost", "unityads");

        scene.onPause();
        // Chartboost keeps only the most recent lifecycle call, so each forwarded step is checked
        // right after it.
        assertEquals("paused", Chartboost.lifecycleState);
        scene.onStop();
        assertEquals("stopped", Chartboost.lifecycleState);
        scene.onStart();
        assertEquals("started", Chartboost.lifecycleState);
        UnityAds.changeActivity(null);
        scene.onResume();
        assertEquals("resumed", Chartboost.lifecycleState);
        assertEquals(activity, UnityAds.activity);
        scene.onDestroy();
        assertEquals("destroyed", Chartboost.lifecycleState);
    }

    @Test
    public void backKeyClosesAChartboostInterstitial() throws Exception
    {
        Version1Ads scene = scene("{\"order\":[\"chartboost\"],\"adslots\":{\"menu\":[\"chartboost\"]}}");
        scene.initializeChartboost("id", "signature");
        created(scene, "chartboost");
        // Chartboost caches its interstitial through the looper, so the slot becomes available
        // only once waitFor has idled it.
        waitFor(() -> scene.isAdAvailable("menu"));

        assertTrue(scene.showAd("menu"));
        // Back runs Chartboost's closeInterstitial at once, which calls the delegate and ends the
        // ad; the close that showInterstitial posted would then find nothing on screen, so
        // completed stays 1.
        assertTrue(scene.onBackPressed());
        assertFalse(scene.isAdRunning());
        assertEquals(1, completed);
        // With no interstitial on screen the scene leaves the key to the activity.
        assertFalse(scene.onBackPressed());
    }

    @Test
    public void bannerShowsAtTheBottomAndHides() throws Exception
    {
        Version1Ads scene = new Version1Ads(activity);
        scene.initializeAdMobBanners("banner");
        // Banners need no mediation data; idling the looper lets the banner be laid out.
        scene.showBannerAd(Version1Ads.BANNER_AD_LOCATION_BOTTOM, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scene.isBannerAdShowing());

        int[] bounds = scene.getBannerAdBounds(Version1Ads.BANNER_AD_BOUNDS_TYPE_CONSTANT);
        View content = activity.findViewById(android.R.id.content);
        // The banner measures 50 dp tall at the parent's full width; at density 1.5 that is 75 px,
        // rounded as the view rounds it.
        int height = Math.round(50 * activity.getResources().getDisplayMetrics().density);
        assertEquals(content.getWidth(), bounds[2]);
        assertEquals(height, bounds[3]);
        int[] contentOnScreen = new int[2];
        content.getLocationOnScreen(contentOnScreen);
        // Constant bounds are on screen: content at screen y 100 with height 800 and a 75 px
        // banner puts the banner's top at 825. The animated bounds checked next leave out the
        // content's screen offset, giving 725.
        assertEquals(contentOnScreen[1] + content.getHeight() - height, bounds[1]);
        assertEquals(content.getHeight() - height, scene.getBannerAdBounds(Version1Ads.BANNER_AD_BOUNDS_TYPE_ANIMATED)[1]);

        scene.hideBannerAd(false);
        // isBannerAdShowing turns false at once, while the view turns INVISIBLE only later, hence
        // the polling.
        assertFalse(scene.isBannerAdShowing());
        waitFor(() -> scene._Banner.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void analyticsEventsAreLoggedWithTheirPairs()
    {
        Version1Ads scene = new Version1Ads(activity);
        scene.initializeFlurry("key");
        // One key with one value gives the parameter map {score=10}.
        scene.logAnalyticsEvent("level", new String[] { "score" }, new String[] { "10" });
        // Two keys with one value: the event is logged with no parameters, as the last log line
        // shows.
        scene.logAnalyticsEvent("quit", new String[] { "score", "time" }, new String[] { "10" });
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FlurryAgent");
        assertEquals("Event: level {score=10}", logs.get(logs.size() - 2).msg);
        assertEquals("Event: quit", logs.get(logs.size() - 1).msg);
    }

    @Test
    public void debuggingTurnsOnLogsAndTheSdksSwitches() throws Exception
    {
        // These switches are static and outlive other tests, so they are cleared to prove this
        // scene sets them.
        UnityAds.debugMode = UnityAds.testMode = AdRegistration.loggingEnabled = false;
        // Called before the scene is built, as ExampleActivity does; setUp clears the static
        // switch again for later tests.
        Version1Ads.enableDebugging();
        Version1Ads scene = scene("{\"order\":[]}");
        scene.initializeChartboost("id", "signature");
        scene.initializeUnityAds("game");
        scene.initializeAmazon("key");
        scene.initializeTremor("id");
        created(scene, "chartboost", "unityads", "amazon", "tremor");

        assertEquals(CBLogging.Level.ALL, Chartboost.loggingLevel);
        assertTrue(UnityAds.debugMode);
        assertTrue(UnityAds.testMode);
        assertTrue(AdRegistration.loggingEnabled);
        // The scene reports Tremor's start under its own tag at INFO level.
        assertTrue(ShadowLog.getLogsForTag("version1Ads").stream()
                .anyMatch(item -> item.type == Log.INFO && item.msg.equals("Tremor sdk initialized.")));
    }

    @Test
    public void eachNetworkShowsAnAdAndReportsItsEnd() throws Exception
    {
        List<Consumer<Version1Ads>> initializers = Arrays.asList(
                scene -> scene.initializeAdmobVideo("video"),
                scene -> scene.initializeAdmobDisplay("display"),
                scene -> scene.initializeAmazon("key"),
                scene -> scene.initializeApplovin(),
                scene -> scene.initializeChartboost("id", "signature"),
                scene -> scene.initializeFacebookAds("placement"),
                scene -> scene.initializeTremor("id"),
                scene -> scene.initializeUnityAds("game"));
        // Index i pairs each initializer with the network key it registers.
        List<String> networks = Arrays.asList("admobVideo", "admobDisplay", "amazon", "applovin", "chartboost",
                "facebookAds", "tremor", "unityads");
        for (int i = 0; i < networks.size(); i++)
        {
            String network = networks.get(i);
            // Each network gets its own scene whose order and menu slot hold only that network, so
            // showAd can use nothing else.
            Version1Ads scene = scene("{\"order\":[\"" + network + "\"],\"adslots\":{\"menu\":[\"" + network + "\"]}}");
            initializers.get(i).accept(scene);
            created(scene, network);
            // Two shows prove the network has its next ad ready after the first ends.
            for (int shown = 1; shown <= 2; shown++)
            {
                completed = 0;
                // Clearing the gap lets the second show run without waiting AD_SHOW_TIMEOUT_MS.
                Version1Ads._LastAdCompleteTime = 0;
                waitFor(() -> scene.isAdAvailable("menu"));
                assertTrue(network, scene.showAd("menu"));
                waitFor(() -> !scene.isAdRunning());
                assertEquals(network, 1, completed);
            }
        }
    }
}
