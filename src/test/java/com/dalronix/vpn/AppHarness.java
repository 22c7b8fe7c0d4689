/*
 * Test subclasses inherit a per-test reset and two main-looper helpers. waitFor polls with real
 * sleeps for work done on the app's own threads, while later only advances the paused looper's
 * clock for delayed posts.
 */
package com.dalronix.vpn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;


import com.dalronix.vpn.Advertisement.AppOpenManagerNew;
import com.dalronix.vpn.activities.Main_Activity;
import com.dalronix.vpn.activities.Splash_Activity;
import com.google.android.gms.ads.AdRequest;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import de.blinkt.openvpn.core.OpenVPNService;

/** Runs the backend replacement, points the app at it and resets the app's static state. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    /**
     * The backend encrypts with this key, and it is stored under "Key" so the app decrypts with
     * the same one; CountryListTest swaps it for a wrong one to force a failure.
     */
    public static final String KEY = "test-key";
    /**
     * Static so one server is started on first use and reused by every later test in the same JVM.
     */
    public static BackendServer backend;
    public final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

    @Before
    public void resetApp() throws Exception {
        // Port 0 lets the system pick a free port, which port() then reads back.
        if (backend == null) backend = BackendServer.start(0, KEY);
        System.setProperty(NetworkClient.BACKEND, "127.0.0.1:" + backend.port());
        // commit() writes synchronously, so the key is in place before any activity starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("Key", KEY).commit();
        // Statics outlive each test, so every list, flag and ad queue that a test or the app may
        // have set is returned to its starting value here.
        Splash_Activity.serverList.clear();
        Splash_Activity.secretKey = "";
        AppState.isDataLoading = AppState.isDataReady = false;
        AdConfig.prefs = null;
        AdConfig.adsEnabledFlag = "";
        AdConfig.disconnectCount = 0;
        AdConfig.interstitialEnabled = false;
        AppOpenManagerNew.instance = null;
        MyApp.rateDialogShown = false;
        Main_Activity.showConnectSuccess = Main_Activity.openConnectedScreen = Main_Activity.paused = false;
        OpenVPNService.status = "";
        InterstitialAds.ad = null;
        AdRequest.nextNativeAd = null;
        AdRequest.nextBannerFill = false;
        AdRequest.nextInterstitialAd = null;
        AdRequest.nextAppOpenAd = null;
        AdRequest.requestedIds.clear();
        AdRequest.shownAds.clear();
    }

    /** Runs the main looper, with real time for the app's network threads, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after at most 1000 rounds of about 10 ms, roughly ten seconds plus the idling
        // time.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            // Idling runs work posted to the main thread, such as network results delivered back
            // to the UI.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test with "timed out" if the condition still does not hold.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Moves the main looper's clock on, running what falls due. */
    public static void later(long millis) {
        // Advances the looper clock with no real waiting, so a 4000 ms delay runs at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
