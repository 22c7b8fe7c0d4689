/*
 * Robolectric tests of the splash screen. It fetches the ad settings for this package from the
 * harness backend, stores the ad ids and a first-load flag, loads the server list and finishes;
 * offline it shows a retry dialog. save and restore keep the backend's settings for this package
 * and System.err unchanged across tests that edit them. ready waits for AppState.isDataReady, then
 * gives the delayed steps 500 ms.
 */
package com.dalronix.vpn;

import static com.dalronix.vpn.AdConfig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.*;
import android.content.pm.Signature;
import android.net.*;
import android.preference.PreferenceManager;

import com.dalronix.vpn.activities.Splash_Activity;
import com.dalronix.vpn.exprevpn.R;

import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.*;
import java.security.GeneralSecurityException;

public class SplashTest extends AppHarness {
    final String pkg = app.getPackageName();
    String settings;
    static final PrintStream ERR = System.err;
    /**
     * The online network info is captured at construction so that net(true) can restore it after
     * net(false).
     */
    final NetworkInfo online = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

    @Before
    public void save() {
        settings = backend.adSettings.get(pkg);
    }

    @After
    public void restore() {
        backend.adSettings.put(pkg, settings);
        System.setErr(ERR);
    }

    ActivityController<Splash_Activity> splash() {
        return Robolectric.buildActivity(Splash_Activity.class).setup();
    }

    void net(boolean on) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on ? online : null);
    }

    static void ready() throws InterruptedException {
        waitFor(() -> AppState.isDataReady);
        later(500);
    }

    static String ids() {
        // The twelve static ad ids joined in order, to compare with what was stored.
        return String.join(",", appOpenId, splashAppOpenId, interstitialId, firstInterstitialId, connectedInterstitialId,
                interstitialExtraId, bannerId, bannerExtraId, nativeId, nativeExtraId, nativeBannerId, nativeBannerExtraId);
    }

    @Test
    public void onlineStartStoresSettings() throws Exception {
        Splash_Activity s = splash().get();
        assertNotNull(s.findViewById(R.id.logo_layout).getAnimation());
        waitFor(() -> AppState.isDataReady);
        assertEquals("test-native", instance.getAdId(app, "google_native"));
        assertTrue(prefs.getBoolean("firsttime_load", false));
    }

    @Test
    public void secondStartReadsTheIds() {
        SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(app).edit();
        // A stored value for each name, plus the first-load flag, lets an offline start read the
        // ids from preferences; the order of NAMES matches ids().
        for (String n : FirebaseResponseHandler.NAMES) e.putString(n, "p-" + n);
        e.putBoolean("firsttime_load", true).commit();
        net(false);
        splash();
        assertEquals("p-" + String.join(",p-", FirebaseResponseHandler.NAMES), ids());
    }

    @Test
    public void badKeyOrBodyLeavesListEmpty() throws Exception {
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        System.setErr(new PrintStream(err, true));
        // signed, as an installed app is
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(pkg).signatures = new Signature[]{new Signature("ab")};
        // A missing and a wrong Key both make decryption of the server list fail.
        for (String key : new String[]{null, "wrong"}) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("Key", key).commit();
            AppState.isDataReady = false;
            err.reset();
            Splash_Activity s = splash().get();
            // The failure is printed to System.err from Splash_Activity's anonymous class, which
            // is redirected into err above.
            waitFor(() -> err.toString().contains("Splash_Activity$1")); // the list's decrypt failed
            ready();
            // Splash still finishes, with an empty server list.
            assertTrue(s.isFinishing() && Splash_Activity.serverList.isEmpty());
        }
        for (String body : new String[]{"%%", "AAAA"}) { // not Base64, too short
            assertThrows(GeneralSecurityException.class, () -> ApiClient.decrypt(body, KEY));
        }
    }

    @Test
    public void offlineDialogAndPause() throws Exception {
        net(false);
        ActivityController<Splash_Activity> c = splash();
        Dialog d = ShadowDialog.getLatestDialog();
        // Retrying while still offline keeps the dialog up.
        d.findViewById(R.id.try_lay).performClick();
        assertTrue(d.isShowing());
        c.pause();
        later(0);
        // Pausing hides the dialog without finishing, and resuming shows it again.
        assertFalse(d.isShowing() || c.get().isFinishing());
        c.resume();
        assertTrue(d.isShowing());
        c.pause();
        net(true);
        c.resume(); // online again: loads
        ready();
        assertTrue(c.get().isFinishing());

        AppState.isDataReady = false;
        net(false);
        Splash_Activity s = splash().get();
        d = ShadowDialog.getLatestDialog();
        net(true);
        d.findViewById(R.id.try_lay).performClick();
        // Retrying once online dismisses the dialog and loads.
        assertFalse(d.isShowing());
        ready();
        assertTrue(s.isFinishing());

        net(false);
        splash();
        // Cancelling the offline dialog finishes the splash.
        ShadowDialog.getLatestDialog().cancel();
        later(0);
        assertTrue(Splash_Activity.instance.isFinishing());
    }

    @Test
    public void refusedSettingsKeepSplash() throws Exception {
        // Without settings for this package the backend refuses, a toast appears, and the splash
        // stays open even 5 s later.
        backend.adSettings.remove(pkg);
        Splash_Activity s = splash().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        later(5000);
        assertFalse(s.isFinishing());
    }

    @Test
    public void updateDialogAndPause() throws Exception {
        // Changing the settings' "no" values to "yes" makes splash show an update dialog instead
        // of starting the next screen.
        backend.adSettings.put(pkg, settings.replace("\"no\"", "\"yes\""));
        ActivityController<Splash_Activity> c = splash();
        ready();
        later(3500);
        Dialog u = ShadowDialog.getLatestDialog();
        assertTrue(u.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        c.pause();
        // Pausing hides the update dialog.
        assertFalse(u.isShowing());
        c.resume();
        later(1000);
        // Pausing within a second of resuming cancels the delayed re-show, so no new dialog
        // appears.
        c.pause();
        later(5000);
        assertSame(u, ShadowDialog.getLatestDialog()); // the delayed step stopped
        c.resume();
        // A later resume shows a new dialog after 3 s.
        later(3000);
        u = ShadowDialog.getLatestDialog();
        assertTrue(u.isShowing());
        // The update button opens this app's store page.
        u.findViewById(R.id.btnUpdateApp).performClick();
        assertEquals("market://details?id=" + pkg, shadowOf(app).getNextStartedActivity().getDataString());
    }
}
