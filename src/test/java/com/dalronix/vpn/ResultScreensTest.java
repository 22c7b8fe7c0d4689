/*
 * Robolectric tests of the connected and disconnected result screens. open stores a session in the
 * default preferences, builds the screen, waits for the flag to load and collects the given views'
 * texts. It then taps Back and returns the texts followed by the banner layout's visibility.
 * rating builds a disconnected screen after a given number of disconnects and returns any newly
 * shown dialog. rate uses it to submit a star count and returns the started store intent.
 */
package com.dalronix.vpn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.widget.*;

import com.dalronix.vpn.activities.*;
import com.dalronix.vpn.exprevpn.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

import java.util.Arrays;

public class ResultScreensTest extends AppHarness {
    /**
     * Holds the screen open last built, so a test can inspect it after open returns.
     */
    Activity screen;

    /** The screen on a stored session: the texts of ids, the banner's visibility; Back leaves. */
    String open(Class<? extends Activity> type, int... ids) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("CountryName", "Japan").putString("ipAddress", "198.51.100.30")
                .putString("DataDownloads", "5 KB").putString("DataUploads", "2 KB").putString("CounterTimer", "00:01:02")
                .putString("CountryFlag", "https://vpn.server.example:2105/flags/jp.png").commit();
        screen = Robolectric.buildActivity(type).setup().get();
        waitFor(() -> ((ImageView) screen.findViewById(R.id.iv_country_flag)).getDrawable() instanceof BitmapDrawable);
        later(1000);
        String texts = "";
        for (int id : ids) texts += ((TextView) screen.findViewById(id)).getText() + " ";
        screen.findViewById(R.id.m_back).performClick();
        assertTrue(screen.isFinishing());
        // The visibility is appended as the int constant: 8 is View.GONE, 0 is View.VISIBLE.
        return texts + screen.findViewById(R.id.ads_layout).getVisibility();
    }

    @Test
    public void connectedShowsTheTunnelAndAds() throws Exception {
        AdConfig.bannerExtraId = "b2";
        AdRequest.nextInterstitialAd = new InterstitialAd();
        // The connected screen's banner stays hidden, hence the trailing 8.
        assertEquals("Japan 198.51.100.30 8", open(Connected_Activity.class, R.id.tv_country_name, R.id.ip_address_txt));
        assertNotNull(((Connected_Activity) screen).interstitialAd);
        later(3000);
        // Within 3 s the screen asks for the interstitial, the banner and then the extra banner
        // id.
        assertEquals(Arrays.asList(AdConfig.interstitialId, AdConfig.bannerId, "b2"), AdRequest.requestedIds);
    }

    @Test
    public void disconnectedShowsTheSession() throws Exception {
        // A filled banner makes the banner layout visible, hence the trailing 0.
        AdRequest.nextBannerFill = true;
        assertEquals("Japan 5 KB 2 KB 00:01:02 0",
                open(Disconnect_Activity.class, R.id.tv_country_name, R.id.tv_download, R.id.tv_upload, R.id.duration_txt));
        AdConfig.bannerExtraId = "b2";
        AdRequest.requestedIds.clear();
        // With 0 disconnects no dialog is shown, but the banner is requested again, with its extra
        // fallback.
        rating(0);
        later(3000);
        assertEquals(Arrays.asList(AdConfig.bannerId, "b2"), AdRequest.requestedIds);
    }

    /** The disconnected screen after that many disconnects: its rating dialog or null. */
    Dialog rating(int disconnects) {
        AdConfig.disconnectCount = disconnects;
        int before = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(Disconnect_Activity.class).setup();
        // Only a dialog shown during this build counts, so an earlier one is not returned.
        return ShadowDialog.getShownDialogs().size() > before ? ShadowDialog.getLatestDialog() : null;
    }

    /** Submits the stars in a new dialog: the store page or null. */
    Intent rate(float stars) {
        // The once-shown flag is cleared so the third-disconnect dialog can appear again.
        MyApp.rateDialogShown = false;
        Dialog d = rating(3);
        ((RatingBar) d.findViewById(R.id.ratingBar)).setRating(stars);
        d.findViewById(R.id.submit_lay).performClick();
        assertFalse(d.isShowing());
        // Submitting any rating sets IS_RATE in the "VPN" preferences.
        assertTrue(app.getSharedPreferences("VPN", 0).getBoolean("IS_RATE", false));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void ratingDialogOnTheThirdDisconnect() {
        // The dialog appears only at exactly 3 disconnects.
        assertNull(rating(2));
        assertNull(rating(4));
        Dialog d = rating(3);
        d.findViewById(R.id.shareapp).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
        d.findViewById(R.id.notNow1).performClick();
        assertFalse(d.isShowing());
        // After "not now" the flag stays set, so a later third disconnect shows nothing.
        assertNull(rating(3));
        // Two stars open no store page and only thank the user.
        assertNull(rate(2));
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        MyApp.rateDialogShown = false;
        // Even with the flag cleared, the stored IS_RATE keeps the dialog away.
        assertNull(rating(3));
        app.getSharedPreferences("VPN", 0).edit().clear().commit();
        // Once the preferences are cleared, five stars open the store page.
        assertEquals("market://details?id=" + app.getPackageName(), rate(5).getDataString());
    }
}
