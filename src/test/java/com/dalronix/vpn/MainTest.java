/*
 * Robolectric tests of the main screen, built on AppHarness, which supplies app, later (advances
 * the clocks) and waitFor (polls until a condition holds). Servers are put in the static
 * Splash_Activity.serverList before the activity is built. open waits for the profile download and
 * the flag load, connect then clicks the button, grants consent and lets the steps run. Shared
 * static state carries results between the activity and the assertions: AdConfig counters,
 * AdRequest's queued ads and requested ids, and IpInfo. The activity's text views, buttons and
 * preferences are read directly.
 */
package com.dalronix.vpn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.dalronix.vpn.activities.*;
import com.dalronix.vpn.exprevpn.R;
import com.dalronix.vpn.model.Server;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.*;
import java.util.*;

import de.blinkt.openvpn.core.OpenVPNService;

public class MainTest extends AppHarness {
    /** A server on the backend replacement. */
    static Server server(String country, String code) {
        Server s = new Server();
        s.setCountry(country);
        // The profile URL is the country in lower case with spaces turned to underscores, so
        // "United States" gives united_states.ovpn; the flag is named by code.
        s.setOvpn("https://vpn.server.example:2105/ovpn/" + country.toLowerCase().replace(' ', '_') + ".ovpn");
        s.setFlagUrl("https://vpn.server.example:2105/flags/" + code + ".png");
        // The u-/p- prefixes let stopSavesTheServer pick the user and password out of the saved
        // values.
        s.setOvpnUserName("u-" + code);
        s.setOvpnUserPassword("p-" + code);
        return s;
    }

    static String text(TextView v) {
        return v.getText().toString();
    }

    String pref(String key) {
        return PreferenceManager.getDefaultSharedPreferences(app).getString(key, null);
    }

    File cached(String country) {
        // The cache file keeps the country as given, for example Germany.ovpn, not the lower-case
        // profile name.
        return new File(app.getCacheDir(), country + ".ovpn");
    }

    Main_Activity build() {
        return Robolectric.buildActivity(Main_Activity.class).setup().get();
    }

    /** Main with Germany as the only server, its profile and flag fetched. */
    Main_Activity open() throws Exception {
        Splash_Activity.serverList.add(server("Germany", "de"));
        Main_Activity m = build();
        // The profile download and the flag load finish asynchronously, so both are polled.
        waitFor(() -> cached("Germany").exists() && m.selectedServerIcon.getDrawable() instanceof BitmapDrawable);
        return m;
    }

    /** The user allows the VPN at the consent screen; Android asks no more. */
    static void grant(Main_Activity m) {
        // The next started activity is the consent screen; -1 is RESULT_OK.
        shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivity(), -1, null);
        // A null prepare result means later VpnService.prepare calls need no consent screen.
        ShadowVpnService.setPrepareResult(null);
    }

    Main_Activity connect() throws Exception {
        Main_Activity m = open();
        m.loadingButton.performClick();
        grant(m);
        // 600 ms covers the 0 + 300 + 300 ms of connection steps traced in connectAndReopen.
        later(600);
        return m;
    }

    /** The last started intent (Robolectric keeps them last in, first out). */
    static Intent started(Main_Activity m) {
        // Each call removes the intent it returns, so repeated calls step back through older
        // starts.
        return shadowOf(m).getNextStartedActivity();
    }

    @Test
    public void opensWithAServerOrNone() throws Exception {
        Main_Activity m = open();
        assertEquals("Germany", text(m.selectedServerText));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/ovpn/germany.ovpn")), Files.readAllBytes(cached("Germany").toPath()));
        Splash_Activity.serverList.clear();
        m = build();
        // With no server in the list, the icon falls back to the default_server drawable.
        assertEquals(R.drawable.default_server, shadowOf(m.selectedServerIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void connectAndReopen() throws Exception {
        Main_Activity m = open();
        m.loadingButton.performClick();
        String labels = text(m.logText);
        grant(m);
        // The label is read after the grant, then again after each wait of 0, 300 and 300 ms,
        // giving the five states compared below.
        for (int ms : new int[]{0, 300, 300}) {
            labels += "|" + text(m.logText);
            later(ms);
        }
        labels += "|" + text(m.logText);
        assertEquals("TAP TO CONNECT|Connecting...|waiting for server connection!!|server authenticating!!|TAP TO DISCONNECT", labels);
        assertEquals(View.GONE, m.disconnectButton.getVisibility());
        assertEquals("Connect Successfully", ShadowToast.getTextOfLatestToast());
        // The connection stores the country, the flag URL and the IP in the default preferences.
        assertEquals("Germany " + m.selectedServer.getFlagUrl() + " 198.51.100.10", pref("CountryName") + " " + pref("CountryFlag") + " " + pref("ipAddress"));
        assertEquals(Connected_Activity.class.getName(), started(m).getComponent().getClassName());
        later(2000);
        // Nothing more is started in the 2 s after Connected_Activity.
        assertNull(started(m));
        // Reopening while connected shows the stored Germany, not the list's new first server,
        // Japan.
        Splash_Activity.serverList.set(0, server("Japan", "jp"));
        m = build();
        assertEquals("Germany TAP TO DISCONNECT", text(m.selectedServerText) + " " + text(m.logText));
        later(1000);
        // The count stays at the one connect toast, so reopening adds none.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void trafficUpdatesTheCounters() {
        int watchers = LayoutWatcher.watchers.size();
        // Two pause/resume cycles check that resuming registers no second receiver or watcher.
        ActivityController<Main_Activity> c = Robolectric.buildActivity(Main_Activity.class).setup().pause().resume().pause().resume();
        Main_Activity m = c.get();
        LocalBroadcaster broadcaster = LocalBroadcaster.getInstance(app);
        assertEquals(1, broadcaster.actions.get("connectionState").size());
        assertEquals(watchers + 1, LayoutWatcher.watchers.size());
        Intent i = new Intent("connectionState").putExtra("byteIn", "12 KB").putExtra("byteOut", "3 KB");
        // The copy carries the duration, while i stays without it for the second broadcast.
        LocalBroadcaster.getInstance(app).sendBroadcast(new Intent(i).putExtra("duration", "00:01:02"));
        later(0);
        assertEquals("12 KB 3 KB 00:01:02", text(m.downloadText) + " " + text(m.uploadText) + " " + pref("CounterTimer"));
        // Empty byte counts show as "0 kb", and the missing duration stores 00:00:00.
        LocalBroadcaster.getInstance(app).sendBroadcast(i.putExtra("byteIn", "").putExtra("byteOut", ""));
        later(0);
        assertEquals("0 kb 0 kb 00:00:00", text(m.downloadText) + " " + text(m.uploadText) + " " + pref("CounterTimer"));
        // Destroying the activity unregisters every receiver and action and removes its layout
        // watcher.
        c.pause().stop().destroy();
        assertTrue(broadcaster.receivers.isEmpty() && broadcaster.actions.isEmpty());
        assertEquals(watchers, LayoutWatcher.watchers.size());
    }

    @Test
    public void disconnectStopsTheEngine() throws Exception {
        Main_Activity m = connect();
        m.downloadText.setText("5 KB");
        // Clicking while connected disconnects, counts it, saves the download text and opens
        // Disconnect_Activity.
        m.loadingButton.performClick();
        assertEquals(1, AdConfig.disconnectCount);
        assertEquals("5 KB", pref("DataDownloads"));
        assertEquals(Disconnect_Activity.class.getName(), started(m).getComponent().getClassName());
        assertEquals("Disconnect Successfully", ShadowToast.getTextOfLatestToast());
        later(2000);
        // After 2 s the label and the download counter are back to their idle values.
        assertEquals("TAP TO CONNECT 0 kb", text(m.logText) + " " + text(m.downloadText));
    }

    @Test
    public void connectOfflineStartsNothing() throws Exception {
        Main_Activity m = open();
        // Null network info is how Robolectric reports being offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        m.loadingButton.performClick();
        later(1000);
        assertEquals("you have no internet connection !!", ShadowToast.getTextOfLatestToast());
        // The engine's status stays empty because nothing was started.
        assertEquals("", OpenVPNService.status);
    }

    /** After the slide (computeScroll, as a frame would). */
    static boolean drawerOpen(Main_Activity m) {
        later(1000);
        m.drawerLayout.computeScroll();
        later(0);
        return m.drawerLayout.isDrawerOpen(m.navigationView);
    }

    @Test
    public void drawerAndItsEntries() {
        // The queued interstitial is the one the second Back press shows.
        AdRequest.nextInterstitialAd = new InterstitialAd();
        Main_Activity m = build();
        m.navMenuButton.performClick();
        assertTrue(drawerOpen(m));
        m.homeButton.performClick();
        assertFalse(drawerOpen(m));
        for (View v : new View[]{m.shareButton, m.privacyButton, m.rateUsButton}) v.performClick();
        // The three starts come back last first: rate, then privacy, then the share chooser.
        assertEquals("market://details?id=" + app.getPackageName(), started(m).getDataString());
        assertEquals(PolicyClickListener.POLICY_URL, started(m).getDataString());
        assertEquals(Intent.ACTION_CHOOSER, started(m).getAction());
        for (View v : new View[]{m.serverButton, m.navServerButton}) {
            v.performClick();
            // Both server buttons open the picker for result with request code 2.
            assertEquals(2, shadowOf(m).getNextStartedActivityForResult().requestCode);
        }
        m.navMenuButton.performClick();
        assertTrue(drawerOpen(m));
        // The first Back closes the open drawer without finishing or showing an ad.
        m.onBackPressed();
        assertFalse(drawerOpen(m));
        assertFalse(m.isFinishing());
        assertTrue(AdRequest.shownAds.isEmpty());
        // With the drawer closed, Back finishes the activity and shows the one queued
        // interstitial.
        m.onBackPressed();
        assertTrue(m.isFinishing());
        assertEquals(1, AdRequest.shownAds.size());
    }

    static void choose(Main_Activity m, Server s) {
        m.serverButton.performClick();
        // The picker's result carries the chosen server as JSON under "server".
        shadowOf(m).receiveResult(started(m), -1, new Intent().putExtra("server", new JsonMapper().toJson(s)));
    }

    @Test
    public void chosenServerSwitchesAndReconnects() throws Exception {
        Main_Activity m = connect();
        // With Japan's profile already cached, the switch needs no download.
        Files.copy(Paths.get("stubs/data/ovpn/japan.ovpn"), cached("Japan").toPath());
        choose(m, server("Japan", "jp"));
        assertEquals("Japan", text(m.selectedServerText));
        // The reconnect has not happened at 499 ms, and has finished 601 ms later with Japan's IP.
        later(499);
        assertFalse(m.connected);
        later(601);
        assertEquals("198.51.100.30", IpInfo.ipAddress);
        choose(m, server("United States", "us"));
        // United States has no cached profile, so the label changes only once its download
        // finishes.
        assertEquals("Japan", text(m.selectedServerText));
        waitFor(() -> text(m.selectedServerText).equals("United States"));
        later(1100);
        assertEquals("198.51.100.20", IpInfo.ipAddress);
        // A profile that cannot be downloaded raises a toast and keeps the previous server.
        choose(m, server("Nowhere", "xx"));
        waitFor(() -> "Could not download the server profile".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("United States", text(m.selectedServerText));
    }

    @Test
    public void stopSavesTheServer() {
        Server s = server("Germany", "de");
        Splash_Activity.serverList.add(s);
        // Stopping the activity saves the selected server to the "server" preferences and counts
        // one opening.
        Robolectric.buildActivity(Main_Activity.class).setup().pause().stop();
        assertEquals(1, AdConfig.counter);
        assertEquals("[Germany, " + s.getFlagUrl() + ", " + s.getOvpn() + ", p-de, u-de]", // country, flag, ovpn, password, user
                new TreeMap<>(app.getSharedPreferences("server", 0).getAll()).values().toString());
        Splash_Activity.serverList.clear();
        // Each further opening counts on, and the fourth gives 1 again, so the counter cycles 1,
        // 2, 3.
        for (int n : new int[]{2, 3, 1}) {
            build();
            assertEquals(n, AdConfig.counter);
        }
    }

    @Test
    public void nativeAdBindsOrFallsBackOnce() {
        AdConfig.nativeExtraId = "n2";
        AdRequest.nextNativeAd = new NativeAdImpl("Head", null, "Go", null);
        Main_Activity m = build();
        // The ad space is screenHeight / 5.5 cut to an int; a height of 1100 gives 200.
        assertEquals((int) (m.screenHeight / 5.5f), m.adSpace.getLayoutParams().height);
        later(1000);
        View ad = m.adPlaceholder.getChildAt(0);
        assertEquals("Head Go", text(ad.findViewById(R.id.ad_headline)) + " " + text(ad.findViewById(R.id.ad_call_to_action)));
        // The media view inside the bound ad takes screenHeight / 5.
        assertEquals(m.screenHeight / 5, ad.findViewById(R.id.ad_media).getLayoutParams().height);
        AdRequest.requestedIds.clear();
        build();
        later(3000);
        // With no native ad queued, the screen asks for the interstitial, then the main native id,
        // then falls back once to the extra id.
        assertEquals(Arrays.asList(AdConfig.interstitialId, AdConfig.nativeId, "n2"), AdRequest.requestedIds);
    }
}
