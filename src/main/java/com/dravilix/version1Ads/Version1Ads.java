package com.dravilix.version1Ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.dravilix.version1Ads.advertisers.AdvertiserAdmob;
import com.dravilix.version1Ads.advertisers.AdvertiserAmazon;
import com.dravilix.version1Ads.advertisers.AdvertiserApplovin;
import com.dravilix.version1Ads.advertisers.AdvertiserChartboost;
import com.dravilix.version1Ads.advertisers.AdvertiserFacebook;
import com.dravilix.version1Ads.advertisers.AdvertiserTremor;
import com.dravilix.version1Ads.advertisers.AdvertiserUnity;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main type - to be used by apps to create and manage advertisers and show ad
 * units on screen. Pretty simple really. Each instance of this type creates the notion of
 * a scene (each scene typically representing a single Activity). Scenes contain a unique
 * set of Advertiser objects.
 */
public class Version1Ads implements AdListener
{
    // The time to wait minimum in-between ads.
    public static final long AD_SHOW_TIMEOUT_MS = 1000;

    // The tag to use for logging.
    private static final String TAG = "version1Ads";

    // Top banner location.
    static final int BANNER_AD_LOCATION_TOP = 0;

    // Bottom banner location.
    static final int BANNER_AD_LOCATION_BOTTOM = 1;

    // Indicates that the banner bounds type is constant based on 0,0 position.
    static final int BANNER_AD_BOUNDS_TYPE_CONSTANT = 0;

    // Indicates that the banner bounds type is animated building on constant bounds.
    static final int BANNER_AD_BOUNDS_TYPE_ANIMATED = 1;

    // Indicates that the banner bounds type is clipped to the screen.
    static final int BANNER_AD_BOUNDS_TYPE_CLIPPED_TO_SCREEN = 2;

    // The time the last ad completed at.
    static long _LastAdCompleteTime = 0;

    // The listener - messaged whenever an ad ends.
    Listener _Listener;

    // The preferred order of advertisers to show.
    ArrayList<String> _PreferredOrder;

    // Disabled networks.
    ArrayList<String> _DisabledNetworks;

    // A collection listing the advertisers that can be called this scene via their tags.
    Map<String, ArrayList<String>> _AdSlots;

    // A collection of advertisers capable of showing ads on this scene.
    Map<String, Advertiser> _Advertisers;

    // The preferences for storing local caches and values.
    SharedPreferences _Preferences;

    // The activity that this scene belongs to.
    Activity _Activity;

    // True while mediation data is loading.
    boolean _MediationDataIsLoading;

    // For testing purposes.
    String _TestAdvertiser;

    // The URL of the mediation data.
    String _URL;

    // True if ads are disabled and should never show again.
    boolean _AdsDisabled;

    // The current initialization delay in milliseconds before the next advertiser is initialized.
    int _InitializationDelay;

    // The increment in milliseconds to increase the initialization delay each time an
    // advertiser is registered.
    int _InitializationDelayIncrement;

    // True if there is an ad showing at the moment.
    boolean _AdRunning;

    // Cached on-screen Y position of the bottom banner.
    int _BannerY = 0;

    // The AdMob banner.
    AdView _Banner;

    // True if the banner ad is showing.
    boolean _BannerShowing;

    // The banner location.
    int _BannerLocation;

    /**
     * Creates an instance of the version1Ads engine.
     * @param activity The Activity to pass-in.
     */
    public Version1Ads(final Activity activity)
    {
        // Every collection starts empty, so showAd and isAdAvailable return false until mediation
        // data has been applied and advertisers have been created.
        this._PreferredOrder = new ArrayList<>();
        this._DisabledNetworks = new ArrayList<>();
        this._AdSlots = new HashMap<>();
        this._Advertisers = new HashMap<>();
        this._Activity = activity;
        this._MediationDataIsLoading = false;

        // Load our preferences.
        //
        this._Preferences = _Activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // The "disabled" flag persists across launches. It is read once here and then checked by
        // registerAdvertiser and initializeAdMobBanners.
        this._AdsDisabled = _Preferences.getBoolean("disabled", false);

        // With both values at 0, every registration is scheduled 1 ms out. The delay only grows if
        // the increment is non-zero.
        this._InitializationDelay = 0;
        this._InitializationDelayIncrement = 0;
    }

    /**
     * @exclude
     * Sets the test advertiser. Will show only the test advertiser.
     * @param network The test advertiser name.
     */
    public void setTestAdvertiser(final String network)
    {
        // A non-null test advertiser makes showAd skip the slots and the preferred order.
        // isAdAvailable still uses them.
        this._TestAdvertiser = network;
    }

    /**
     * @exclude
     * Indicate whether ads are permanently disabled on this scene.
     * @param adsDisabled True to disable ads permanently, false to enable them.
     */
    public void setAdsPermanentlyDisabled(final boolean adsDisabled)
    {
        // The value is written to preferences before the field changes, so the next scene
        // constructed reads the new value. Advertisers that already exist are not removed; only
        // later registrations and banner setup are blocked.
        SharedPreferences.Editor editor = this._Preferences.edit();
        editor.putBoolean("disabled", adsDisabled);
        editor.apply();

        this._AdsDisabled = adsDisabled;
    }

    /**
     * @exclude
     * Returns true if ads are permanently disabled for this scene, false if they are not.
     * @return True if ads are disabled, false by default.
     */
    public boolean getAdsPermanentlyDisabled() { return this._AdsDisabled; }

    /**
     * Associates a listener with this Advertising Scene. The listener will be notified
     * whenever an ad completes.
     * @param listener The listener.
     */
    public void setListener(final Listener listener)
    {
        this._Listener = listener;
    }

    /**
     * Sets the URL containing the mediation data.
     * @param url The URL containing the mediation data.
     */
    public void setMediationUrl(final String url, final String package_name)
    {
        // The mediation file name comes from the package name. For example, url "base" and package
        // "pkg" give "base/pkg.txt".
        this._URL = url + "/" + package_name + ".txt";

        // Retrieve our cached mediation data first.
        //
        String mediation = this.retrieveCachedMediationData();
        // Cached data is applied synchronously so slots work before the download finishes.
        // Downloaded data replaces it later, only if it parses.
        if (mediation != null)
            this.applyMediation(mediation);

        // Asynchronously load the mediation data.
        //
        this.loadMediationData();
    }

    /**
     * Show an ad associated with the given slot.
     * @param adSlot The ad slot name to show an ad for. Ignores the ad slot if advertising is not set-up for the given slot.
     */
    public boolean showAd(final String adSlot)
    {
        boolean shown = false;
        // Only one ad runs at a time. The flag is cleared by adComplete or by the failure path
        // below.
        if (this._AdRunning) {
            Version1Ads.log("An ad is already running. Skipping ad slot.");
        }
        else
        {
            // Only show if we've waited some time between ads.
            //
            long time = System.currentTimeMillis();
            // _LastAdCompleteTime is static, so the gap applies across all scenes. For example, if
            // an ad completed at 10,000 ms and a request arrives at 10,600 ms, the difference is
            // 600 < 1000 and the slot is skipped.
            long difference = time - Version1Ads._LastAdCompleteTime;
            if (difference < AD_SHOW_TIMEOUT_MS)
            {
                // Skip.
                //
                Version1Ads.log("Ad request has occurred too soon after " + difference + "ms. Skipping ad slot.");
            }
            else
            {
                // In test mode the flag equals the result of show. If the test advertiser hasn't
                // been created yet, nothing is shown and the flag stays false.
                if (this._TestAdvertiser != null)
                {
                    // If we have only the test advertiser then only show that advertiser.
                    //
                    if (this._Advertisers.containsKey(this._TestAdvertiser))
                    {
                        Advertiser advertiser = this._Advertisers.get(this._TestAdvertiser);
                        shown = this._AdRunning = advertiser.show(this);
                    }
                }
                else
                {
                    // Assume that we showed an ad until we find out otherwise.
                    //
                    this._AdRunning = true;
                    // The flag is set before trying so that a successful show returns with it
                    // already true. Every other path, including exceptions, reaches the reset
                    // below.
                    try
                    {
                        if (this._AdSlots.containsKey(adSlot)) {
                            // Find the first available advertiser and show it.
                            //
                            ArrayList<String> networks = this._AdSlots.get(adSlot);
                            // Networks are tried in the mediation's preferred order, not the
                            // slot's own order. A network listed in a slot but missing from the
                            // preferred order is never shown.
                            for (String networkName : this._PreferredOrder)
                            {
                                // If the ad slot can show a preferred ad network.
                                //
                                if (networks.contains(networkName) == true)
                                {
                                    // Show that advertiser.
                                    //
                                    if (this._Advertisers.containsKey(networkName)) {
                                        Version1Ads.log("Attempting to show ad slot: " + adSlot + " on network: " + networkName);

                                        // Only created advertisers can be looked up here. Disabled
                                        // networks, and networks whose timer hasn't fired yet, are
                                        // skipped by the containsKey check above.
                                        Advertiser advertiser = this._Advertisers.get(networkName);
                                        if (advertiser.show(this) == true) {
                                            Version1Ads.log("Showing ad slot: " + adSlot + " on network: " + networkName);

                                            // Returning from inside the try skips the reset, so
                                            // _AdRunning stays true until the advertiser calls
                                            // adComplete.
                                            return true;
                                        } else {
                                            Version1Ads.log("No ads available to show at ad slot: " + adSlot + " on network: " + networkName);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // An exception from any advertiser stops the search. The remaining
                        // networks are not tried for this request.
                        Version1Ads.log(e);
                    }

                    // Fail. No ads were shown.
                    //
                    this._AdRunning = false;
                }
            }
        }

        // On the slot path this is always false; success returns early above.
        return shown;
    }

    /**
     * Indicates whether an ad slot has an ad available to show.
     * @param adSlot The ad slot name to check for loaded ads availability.
     * @return True if any of the mapped advertisers have loaded ads available, false if not.
     */
    public boolean isAdAvailable(final String adSlot)
    {
        // This uses the same order as showAd but ignores the running flag, the 1000 ms gap and the
        // test advertiser. A true result does not guarantee showAd will show.
        if (this._AdSlots.containsKey(adSlot)) {
            ArrayList<String> networks = this._AdSlots.get(adSlot);
            for (String networkName : this._PreferredOrder)
            {
                // If the ad slot can show a preferred ad network.
                //
                if (networks.contains(networkName))
                {
                    // Check that advertiser.
                    //
                    Advertiser advertiser = this._Advertisers.get(networkName);
                    // The null check covers slot networks that were never registered, are
                    // disabled, or haven't been created yet.
                    if ((advertiser != null) && (advertiser.isAvailable(this) == true))
                    {
                        // Ad is available - return true.
                        //
                        return true;
                    }
                }
            }
        }

        // Nothing available.
        //
        return false;
    }

    /**
     * Returns whether an ad is currently running or not.
     * @return True if an ad is showing at the moment, false if not.
     */
    public boolean isAdRunning()
    {
        return this._AdRunning;
    }

    /**
     * @exclude
     * Logs a message to the system log.
     * @param msg The message to log.
     */
    public static void log(final String msg)
    {
        if (Version1Ads.isDebuggingEnabled() == true)
            Log.i(TAG, msg);
    }

    /**
     * Logs an error message to the system log.
     * @param err The error to log.
     */
    public static void log(final Exception err)
    {
        if (Version1Ads.isDebuggingEnabled() == true)
            Log.e(TAG, String.valueOf(err.getLocalizedMessage()));
    }

    /**
     * Returns true if debugging has been enabled, false if not. Useful for preventing heavy string manipulation operations from running when we really don't need them.
     * @return True if debugging was enabled.
     */
    public static boolean isDebuggingEnabled()
    {
        return _DebuggingEnabled;
    }

    /**
     * Enables logging under the "version1Ads" tag.
     */
    public static void enableDebugging()
    {
        _DebuggingEnabled = true;
    }

    /**
     * Retrieves the cached mediation data, if it exists. Will return null if no such cache exists.
     * @return The local mediation data cache, or null.
     */
    private String retrieveCachedMediationData()
    {
        // Returns null until a download has parsed successfully once.
        return this._Preferences.getString("mediation", null);
    }

    /**
     * Caches and saves the input data.
     * @param json The mediation data to cache and save.
     */
    private void cacheMediationData(final String json)
    {
        // Only called after applyMediation succeeds, so the stored copy always parsed at the time
        // it was saved.
        SharedPreferences.Editor editor = _Preferences.edit();
        editor.putString("mediation", json);
        editor.apply();
    }

    /**
     * Returns the ISO country code for the SIM card region if available. Otherwise, it returns the
     * country of the system locale via java.util.Locale.
     * @return The ISO country code.
     */
    private String getCountryIso()
    {
        String countryIso;
        try
        {
            // The locale fallback is used only when this call throws. TelephonyManager reports
            // lower-case codes while Locale reports upper case, so the "geo-" key looked up
            // depends on which path ran.
            TelephonyManager telephonyManager = (TelephonyManager) this._Activity.getSystemService(Context.TELEPHONY_SERVICE);
            countryIso = telephonyManager.getSimCountryIso();
        }
        catch (Exception e)
        {
            Version1Ads.log(e);
            countryIso = Locale.getDefault().getCountry();
        }

        // Return what we have.
        //
        return countryIso;
    }

    /**
     * Converts the input JSON parsed array to a Java array of strings.
     * @param input The JSON array to convert.
     * @return A Java array of strings.
     */
    private ArrayList<String> toStringArray(JSONArray input) throws JSONException
    {
        ArrayList<String> result = new ArrayList<>(input.length());
        for (int i = 0; i < input.length(); i++) {
            result.add(input.getString(i));
        }

        return result;
    }

    /**
     * Applies the supplied mediation data and indicates whether the operation was successful.
     * @param mediation The mediation data to apply. Will not save to disk. Do that yourself if required.
     * @return True if the mediation data was successfully applied, false if not.
     */
    private boolean applyMediation(String mediation)
    {
        boolean succeeded;
        try
        {
            // Any parse error leaves the previous order, slots and disabled list untouched.
            JSONObject json = new JSONObject(mediation);

            // Create our collections.
            //
            String geoAlignedOrderSection = "geo-" + this.getCountryIso();
            // For country "us" the "geo-us" array is used if present, otherwise "order". If both
            // are missing, the whole apply fails.
            ArrayList<String> preferredOrder;
            ArrayList<String> disabledNetworks = new ArrayList<>();
            Map<String, ArrayList<String>> adSlots = new HashMap<>();

            // Add our preferred order.
            //
            if (json.has(geoAlignedOrderSection))
                preferredOrder = this.toStringArray(json.getJSONArray(geoAlignedOrderSection));
            else
                preferredOrder = this.toStringArray(json.getJSONArray("order"));

            // Add our ad slots.
            //
            if (json.has("adslots"))
            {
                // Every value under "adslots" must be an array of network names; one bad entry
                // fails the whole apply.
                JSONObject jsonAdSlots = json.getJSONObject("adslots");
                Iterator<String> slotKeys = jsonAdSlots.keys();
                while (slotKeys.hasNext())
                {
                    String slot = slotKeys.next();
                    ArrayList<String> advertisers = this.toStringArray(jsonAdSlots.getJSONArray(slot));
                    adSlots.put(slot, advertisers);
                }
            }

            // Get our disabled advertisers.
            //
            if (json.has("disabled"))
            {
                disabledNetworks = this.toStringArray(json.getJSONArray("disabled"));
            }

            // Fields are replaced only after everything has parsed, so half-applied data is never
            // visible. A missing "adslots" key yields no slots, and a missing "disabled" key
            // clears the previous list.
            this._PreferredOrder = preferredOrder;
            this._AdSlots = adSlots;
            // Pending registration tasks read this list when they fire. A network disabled here is
            // skipped if its timer hasn't run yet, but an already created advertiser stays.
            this._DisabledNetworks = disabledNetworks;

            succeeded = true;
        }
        catch (Exception e)
        {
            Version1Ads.log(e);
            succeeded = false;
        }

        return succeeded;
    }

    /**
     * Applies the mediation data and if successful, caches the data.
     * @param mediationData The mediation data to apply and cache.
     */
    private void applyMediationAndCache(final String mediationData)
    {
        // Data that fails to parse is neither applied nor cached, so the cache keeps the last good
        // copy.
        boolean applied = this.applyMediation(mediationData);
        if (applied)
        {
            this.cacheMediationData(mediationData);
        }
    }

    /**
     * Loads the mediation data from the specified URL.
     */
    private void loadMediationData()
    {
        // Only one download runs at a time. A call made while loading is dropped, not queued.
        if (this._MediationDataIsLoading)
        {
            Version1Ads.log("Mediation data is already loading.");
        }
        else
        {
            this._MediationDataIsLoading = true;
            // doInBackground runs on a worker thread; onPostExecute runs on the main thread, so
            // mediation is applied there.
            class Downloader extends AsyncTask<String, Integer, String>
            {
                @Override
                protected String doInBackground(String... param)
                {
                    String mediation = null;
                    try
                    {
                        URL sourceURL = new URL(Version1Ads.this._URL);
                        URLConnection connection = sourceURL.openConnection();
                        // A response without a Content-Length (-1), such as a chunked one, starts
                        // the buffers at 2048 bytes.
                        int length = Math.max(connection.getContentLength(), 2048);
                        // Closing the stream on every path also releases the connection.
                        try (InputStream input = new BufferedInputStream(connection.getInputStream(), length))
                        {
                            ByteArrayOutputStream output = new ByteArrayOutputStream(length);
                            byte data[] = new byte[2048];
                            int readBytes;
                            while ((readBytes = input.read(data)) != -1)
                                output.write(data, 0, readBytes);

                            output.flush();
                            output.close();
                            mediation = output.toString();
                        }
                    }
                    catch (Exception e)
                    {
                        Version1Ads.log(e);
                    }

                    // Null means the download failed; onPostExecute then applies nothing.
                    return mediation;
                }

                @Override
                protected void onPostExecute(final String result)
                {
                    // The loading flag is cleared even on failure, so a later setMediationUrl can
                    // try again.
                    if (result != null)
                        Version1Ads.this.applyMediationAndCache(result);

                    // We're done here now.
                    //
                    Version1Ads.this._MediationDataIsLoading = false;
                }
            }

            new Downloader().execute();
        }
    }

    /**
     * Registers the supplied advertiser name.
     * @param name The name.
     * @param factory The factory to create the advertiser.
     */
    private void registerAdvertiser(final String name, final AdvertiserFactory factory)
    {
        // When ads are disabled the advertiser is never created, so showAd, isAdAvailable and the
        // lifecycle calls never reach it.
        if (this._AdsDisabled == false)
        {
            // 1) Create and schedule a timer using the delay.
            // 2) Perform the advertiser initialization off of the caller thread.
            //
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {

                    // If the advertising network is not disabled, then initialize the network.
                    //
                    if (Version1Ads.this._DisabledNetworks.contains(name) == false) {
                        // Timer tasks run on the Timer's own thread. Creation and the map update
                        // are moved to the UI thread, where the Activity lifecycle calls that
                        // iterate _Advertisers also run.
                        Version1Ads.this._Activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Registering the same name again replaces the earlier advertiser.
                                Version1Ads.this._Advertisers.put(name, factory.create());
                            }
                        });
                    }

                    // The timer runs this one task, so its thread ends here.
                    timer.cancel();
                }
            };

            // Now schedule the advertiser to be initialized.
            //
            // The delay is cumulative per scene. For example, with an increment of 250, the third
            // registration would fire at 501 ms.
            timer.schedule(task, this._InitializationDelay + 1);

            // Increment the initialization delay in milliseconds.
            //
            this._InitializationDelay += this._InitializationDelayIncrement;
        }
    }

    /**
     * Lifecycle event. You must call this when your activity starts.
     */
    public void onStart()
    {
        // Only advertisers already created receive lifecycle calls. One whose timer hasn't fired
        // misses this call.
        for (Advertiser advertiser : this._Advertisers.values())
            advertiser.onStart(this._Activity);
    }

    /**
     * Lifecycle event. You must call this when your activity stops.
     */
    public void onStop()
    {
        for (Advertiser advertiser : this._Advertisers.values())
            advertiser.onStop(this._Activity);
    }

    /**
     * Lifecycle event. You must call this when your activity resumes.
     */
    public void onResume()
    {
        for (Advertiser advertiser : this._Advertisers.values())
            advertiser.onResume(this._Activity);
    }

    /**
     * Lifecycle event. You must call this when your activity pauses.
     */
    public void onPause()
    {
        for (Advertiser advertiser : this._Advertisers.values())
            advertiser.onPause(this._Activity);
    }

    /**
     * Lifecycle event. You must call this when your activity is destroyed.
     */
    public void onDestroy()
    {
        for (Advertiser advertiser : this._Advertisers.values())
            advertiser.onDestroy(this._Activity);
    }

    /**
     * Forwards the back key to every registered advertiser.
     * @return True if any of the advertisers responded to the back button, false if not.
     */
    public boolean onBackPressed()
    {
        boolean onBackPressed = false;
        // There is no early exit, so every advertiser sees the back key even after one has handled
        // it.
        for (Advertiser advertiser : this._Advertisers.values()) {
            if (advertiser.onBackPressed()) {
                onBackPressed = true;
            }
        }

        // Return whether any of the networks responded to our request.
        //
        return onBackPressed;
    }

    /**
     * Listens for when an advertisement is complete.
     */
    public void adComplete()
    {
        // Clearing the flag here lets showAd run again. The timestamp is static, so the 1000 ms
        // gap starts for every scene.
        this._AdRunning = false;

        // Update our timer since the last ad completed.
        //
        this._LastAdCompleteTime = System.currentTimeMillis();

        // Now notify the user.
        //
        if (this._Listener != null)
            this._Listener.adComplete();
    }

    /**
     * Gets the calling activity.
     * @return The calling activity.
     */
    public Activity getActivty()
    {
        return this._Activity;
    }

    /**
     * Gets a unique request code that can be used for intent calls.
     * @return The unique request code.
     */
    public int getRequestCode()
    {
        // This is a constant, so every advertiser in every scene gets the same request code.
        return 0x1AD;
    }

    /**
     * Defers constructing an advertiser until registerAdvertiser's timer fires, and only if the
     * network isn't disabled by then.
     */
    private interface AdvertiserFactory
    {
        Advertiser create();
    }

    /**
     * The interface that lets anybody listen for ad completion events.
     */
    public interface Listener
    {
        /**
         * Notifies the user that an ad is complete.
         */
        void adComplete();
    }

    /**
     * Initialize an AdMob Banner Ad.
     * @param adUnitId The ad unit to use.
     */
    public void initializeAdMobBanners(final String adUnitId)
    {
        // The banner is created on the UI thread, so _Banner is null until that runnable runs. A
        // showBannerAd call made straight after this may do nothing.
        if (this._AdsDisabled == false)
        {
            this._Activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    _Banner = new AdView(_Activity);
                    _Banner.setAdSize(AdSize.SMART_BANNER);
                    _Banner.setAdUnitId(adUnitId);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    _Banner.loadAd(adRequest);
                }
            });
        }
    }

    /**
     * Shows the banner ad and animate it into view.
     * @param bannerAdPosition The location to show the ad at. Pass in BANNER_AD_LOCATION_TOP or BANNER_AD_LOCATION_BOTTOM.
     * @param animate True to animate the ad, false.
     */
    public void showBannerAd(final int bannerAdPosition, final boolean animate)
    {
        // The flag is set before the posted runnable runs, so a repeated call in between is
        // ignored.
        if (this._Banner != null && this._BannerShowing == false)
        {
            this._BannerShowing = true;
            this._BannerLocation = bannerAdPosition;

            this._Activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    // Get the linear layout.
                    //
                    LinearLayout layout = (LinearLayout) _Banner.getParent();
                    // The first show wraps the banner in a full-screen LinearLayout overlay; later
                    // shows reuse that parent. The cast relies on the banner's parent being this
                    // LinearLayout.
                    if (layout == null) {

                        // Create our linear layout.
                        //
                        layout = new LinearLayout(_Activity);
                        layout.addView(_Banner);

                        // Attach as an overlay to the existing view.
                        //
                        _Activity.addContentView(layout, new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    }

                    int animationYStart;
                    if (bannerAdPosition == BANNER_AD_LOCATION_TOP) {
                        layout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                        // The banner slides in from just past its edge. For example, height 50
                        // starts at -50 at the top or +50 at the bottom; before the first layout
                        // the height is 0 and there is no visible slide.
                        animationYStart = -_Banner.getHeight();
                    } else {
                        layout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                        animationYStart = _Banner.getHeight();
                    }

                    _Banner.setVisibility(View.VISIBLE);
                    if (animate) {

                        // The whole overlay is animated; because it fills the screen, the gravity
                        // keeps the banner at its edge.
                        TranslateAnimation animation = new TranslateAnimation(0, 0, animationYStart, 0);
                        animation.setDuration(500);
                        layout.startAnimation(animation);
                    }
                }
            });
        }
    }

    /**
     * Hides the banner ad and animates it out of view.
     * @param animate True to animate, false.
     */
    public void hideBannerAd(final boolean animate)
    {
        if (this._Banner != null && this._BannerShowing == true)
        {
            this._BannerShowing = false;
            this._Activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    LinearLayout layout = (LinearLayout) _Banner.getParent();

                    int animationYEnd;
                    if (_BannerLocation == BANNER_AD_LOCATION_TOP) {
                        animationYEnd = -_Banner.getHeight();
                    } else {
                        animationYEnd = _Banner.getHeight();
                    }

                    TranslateAnimation animation = new TranslateAnimation(0, 0, 0, animationYEnd);
                    // A 0 ms animation still runs so that onAnimationEnd hides the banner.
                    // Fill-after keeps it at the off-screen offset.
                    animation.setDuration(animate ? 500 : 0);
                    animation.setFillAfter(true);
                    animation.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            // This re-check is needed because showBannerAd may have run during the
                            // 500 ms slide-out; in that case the banner stays visible.
                            if (_BannerShowing == false) {
                                _Banner.setVisibility(View.INVISIBLE);
                            }
                        }
                    });

                    layout.startAnimation(animation);
                }
            });
        }
    }

    /**
     * Returns whether the banner ad is currently showing.
     * @return True if showing, false if not.
     */
    public boolean isBannerAdShowing()
    {
        return this._BannerShowing;
    }

    /**
     * Gets the current bounding box of the view.
     * 0: Constant bounds based on 0,0.
     * 1: Animated bounds that lie on the constant bounds box.
     * 2: Bounds clipped to the screen.
     * @param boundsType The bounds type.
     * @return The bounding box as an int array leading with the x, y, width and height, in that order.
     */
    public int[] getBannerAdBounds(final int boundsType)
    {
        int x = 0, y = 0, width = 0, height = 0;
        if (this._Banner != null)
        {
            if (boundsType == BANNER_AD_BOUNDS_TYPE_CONSTANT)
            {
                if (this._BannerLocation == BANNER_AD_LOCATION_BOTTOM)
                {
                    // A value of 0 means the position hasn't been measured yet, so it is
                    // recomputed until non-zero. Once cached it is never refreshed. The top
                    // location always reports y = 0.
                    if (this._BannerY == 0)
                    {
                        int[] location = new int[2];
                        this._Banner.getLocationOnScreen(location);
                        this._BannerY = location[1];
                    }

                    y = this._BannerY;
                }
            }
            else
            {
                // The other bounds types use the view's position within its parent, not its screen
                // position.
                x = Math.round(this._Banner.getX());
                y = Math.round(this._Banner.getY());
            }

            // Fill width and height regardless of what the box type is.
            //
            width = this._Banner.getWidth();
            height = this._Banner.getHeight();
        }

        // Returns all zeros when no banner has been created.
        return new int[] { x, y, width, height };
    }

    /**
     * Adds an advertiser that will show video for this scene.
     *
     * @param appId The developer's Tremor App Id.
     */
    public void initializeTremor(final String appId) {
        this.registerAdvertiser("tremor", new AdvertiserFactory() {
            @Override
            public Advertiser create() {
                return new AdvertiserTremor(_Activity, appId);
            }
        });
    }

    /**
     * Does nothing.
     * @param zoneId The developer's AppSponsor Zone ID.
     */
    public void initializeAppSponsor(final String zoneId) {
    }

    /**
     * Adds an advertiser that will show video for this scene.
     * @param appId The developer's Chartboost ID.
     * @param appSignature The developer's Chartboost App Signature.
     */
    public void initializeChartboost(final String appId, final String appSignature) {
        this.registerAdvertiser("chartboost", new AdvertiserFactory() {
            @Override
            public Advertiser create() {
                return new AdvertiserChartboost(_Activity, appId, appSignature);
            }
        });
    }

    /**
     * Adds an advertiser that will show video for this scene.
     */
    public void initializeApplovin() {
        this.registerAdvertiser("applovin", new AdvertiserFactory() {
            @Override
            public Advertiser create() {
                return new AdvertiserApplovin(_Activity);
            }
        });
    }

    /**
     * Adds an advertiser that will show video for this scene.
     * @param appKey The developer's Amazon App Key.
     */
    public void initializeAmazon(final String appKey) {
        this.registerAdvertiser("amazon", new AdvertiserFactory() {
            @Override
            public Advertiser create() {
                return new AdvertiserAmazon(_Activity, appKey);
            }
        });
    }

    /**
     * Adds an advertiser that will show video for this scene.
     * @param adUnitId The AdMob ad unit to use.
     */
    public void initializeAdmobVideo(final String adUnitId) {
        this.registerAdvertiser("admobVideo", new AdvertiserFactory() {
            @Override
            public Advertiser create() {
                return new AdvertiserAdmob(_Activity, adUnitId);
            }
        });
    }

    /**
     * Adds an advertiser that will show display ads for this scene.
     * @param adUnitId The AdMob ad unit to use.
     */
    public void initializeAdmobDisplay(final String adUnitId) {
        this.registerAdvertiser("admobDisplay", new AdvertiserFactory() {
            @Override
            public Advertiser create() {
                return new AdvertiserAdmob(_Activity, adUnitId);
            }
        });
    }

    /**
     * Adds an advertiser that will show video for this scene.
     *
     * @param gameId The developer's Unity Ads game Id.
     */
    public void initializeUnityAds(final String gameId) {
        this.registerAdvertiser("unityads", new AdvertiserFactory() {
            @Override
            public Advertiser create() {
                return new AdvertiserUnity(_Activity, gameId);
            }
        });
    }

    /**
     * Adds a Facebook Audience Network advertiser for this scene.
     *
     * @param placementId The Facebook placement Id.
     */
    public void initializeFacebookAds(final String placementId) {
        this.registerAdvertiser("facebookAds", new AdvertiserFactory() {
            @Override
            public Advertiser create() {
                return new AdvertiserFacebook(_Activity, placementId);
            }
        });
    }

    /**
     * Initialises the Flurry client immediately, with Flurry logging disabled.
     *
     * @param apiKey The developer's Flurry API key.
     */
    public void initializeFlurry(final String apiKey) {
        // This starts immediately, without registerAdvertiser, so it ignores the disabled flag and
        // the initialization delay.
        new FlurryAgent.Builder()
                    .withLogEnabled(false)
                    .build(_Activity, apiKey);
    }

    /**
     * Sends an analytics event to Flurry. If the name and values arrays are non-empty and the same size
     * then they are sent as key-value pairs; otherwise only the event name is sent.
     *
     * @param eventName Name of the event.
     * @param keys The keys to pair with the values.
     * @param values The Flurry tracking values.
     */
    public void logAnalyticsEvent(final String eventName, final String[] keys, final String[] values) {
        // When the lengths differ, all parameters are dropped; for example, 2 keys with 3 values
        // logs only the event name.
        if (keys.length == 0 || keys.length != values.length)
        {
            FlurryAgent.logEvent(eventName);
        }
        else
        {
            Map<String, String> nameValue = new HashMap<>();
            for (int i=0; i < keys.length; i++)
            {
                // With duplicate keys, the later value wins.
                nameValue.put(keys[i], values[i]);
            }

            FlurryAgent.logEvent(eventName, nameValue);
        }
    }

    // Indicates that debugging has been enabled. Only modified by enableDebugging().
    //
    static boolean _DebuggingEnabled;
}
