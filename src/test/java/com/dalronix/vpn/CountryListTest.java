/*
 * Exercises the country list on Robolectric: rows from the splash list or from a fetch, failed
 * fetches, offline retry, search, returning the chosen server, back, and the native ad with its
 * fallback. open fills Splash_Activity.serverList before starting the screen, and rows waits until
 * the RecyclerView has laid out a given number of children.
 */
package com.dalronix.vpn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.*;
import android.net.*;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.dalronix.vpn.activities.CountryList_Activity;
import com.dalronix.vpn.activities.Splash_Activity;
import com.dalronix.vpn.exprevpn.R;
import com.dalronix.vpn.model.Server;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import backend.BackendServer;

public class CountryListTest extends AppHarness {
    /**
     * Controller of the most recently opened screen, kept so a test can pause and resume it.
     */
    ActivityController<CountryList_Activity> screen;

    CountryList_Activity open(boolean splashList) {
        // Each entry is "country/flag code" split at the slash; "Japan/jp" gives country Japan, a
        // jp.png flag and profile "ovpn-Japan/jp". Passing false adds nothing, so the screen has
        // to fetch.
        for (String c : splashList ? new String[]{"Germany/de", "United States/us", "Japan/jp"} : new String[0]) {
            Server s = new Server();
            s.setCountry(c.split("/")[0]);
            s.setFlagUrl("https://vpn.server.example:2105/flags/" + c.split("/")[1] + ".png");
            s.setOvpn("ovpn-" + c);
            Splash_Activity.serverList.add(s);
        }
        // setup() runs create, start, resume and visible, so the screen is fully shown on return.
        screen = Robolectric.buildActivity(CountryList_Activity.class).setup();
        return screen.get();
    }

    // the rows once laid out
    static RecyclerView rows(CountryList_Activity a, int count) throws Exception {
        // Each poll first advances the looper 20 ms so delayed posts and layout can run. The count
        // is of laid-out child views, not adapter items.
        waitFor(() -> { later(20); return a.serverRecyclerView.getChildCount() == count; });
        return a.serverRecyclerView;
    }

    static String country(RecyclerView rv, int row) {
        // row is the index of a laid-out child view, not an adapter position.
        return ((TextView) rv.getChildAt(row).findViewById(R.id.country)).getText().toString();
    }

    @Test
    public void splashListShowsARowPerServerWithFlag() throws Exception {
        // With a filled list no fetch is needed, and the second row is United States because rows
        // keep the list's order.
        RecyclerView rv = rows(open(true), 3);
        assertEquals("United States", country(rv, 1));
        // The flag image loads asynchronously, so it is polled for rather than checked once.
        waitFor(() -> ((ImageView) rv.getChildAt(2).findViewById(R.id.flag)).getDrawable() != null);
    }

    @Test
    public void emptyListIsFetchedAndDecryptedWithTheKey() throws Exception {
        // The empty list makes the screen fetch from the backend, and the stored key decrypts the
        // body; the backend's data puts Japan third.
        CountryList_Activity a = open(false);
        assertEquals("Japan", country(rows(a, 3), 2));
        // The spinner must be hidden once the rows are in.
        assertEquals(View.GONE, a.progressBar.getVisibility());
    }

    @Test
    public void failedFetchOrBadBodyShowsNoNetwork() throws Exception {
        // With a wrong key the decrypt or parse fails, and the screen must show the no-network
        // layout rather than an empty list.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("Key", "wrong").commit();
        CountryList_Activity a = open(false);
        waitFor(() -> a.noNetLayout.getVisibility() == View.VISIBLE);
        // Starting and then stopping a backend leaves a port with nothing listening, so this
        // second fetch fails at connection.
        BackendServer dead = BackendServer.start(0, KEY);
        dead.stop();
        // The next test's resetApp points the property back at the shared backend, so this
        // redirect does not carry over.
        System.setProperty(NetworkClient.BACKEND, "127.0.0.1:" + dead.port());
        CountryList_Activity b = open(false);
        waitFor(() -> b.noNetLayout.getVisibility() == View.VISIBLE);
    }

    @Test
    public void offlineShowsNoNetworkAndRetryLoadsTheList() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saves the active network so it can be restored after the offline part.
        NetworkInfo net = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        CountryList_Activity a = open(false);
        // Gives the screen's delayed work two seconds of looper time to run.
        later(2000);
        assertEquals(View.VISIBLE, a.noNetLayout.getVisibility());
        assertEquals(View.GONE, a.progressBar.getVisibility());
        // While offline, no ad is requested at all.
        assertTrue(AdRequest.requestedIds.isEmpty());
        shadowOf(cm).setActiveNetworkInfo(net);
        // The spinner shows as soon as retry is clicked, before the fetch completes.
        a.retryButton.performClick();
        assertEquals(View.VISIBLE, a.progressBar.getVisibility());
        // Then the fetched rows arrive, with Germany first, and the no-network layout is hidden.
        assertEquals("Germany", country(rows(a, 3), 0));
        assertEquals(View.GONE, a.noNetLayout.getVisibility());
    }

    @Test
    public void searchFiltersAndBackPauseCloseIt() throws Exception {
        CountryList_Activity a = open(true);
        rows(a, 3);
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Three rounds close the search in three ways, by back press, the back icon and pausing,
        // and the resume at the end of each round readies the next.
        for (int i = 0; i < 3; i++) {
            a.findViewById(R.id.iv_search).performClick();
            assertEquals(View.VISIBLE, a.searchLayout.getVisibility());
            assertEquals(View.GONE, a.toolbarLayout.getVisibility());
            // "AN" matches Germany and Japan regardless of case, leaving two rows with Japan
            // second.
            a.searchEditText.setText("AN");
            assertEquals("Japan", country(rows(a, 2), 1));
            // Shows the keyboard first so the search action has something to hide.
            imm.showSoftInput(a.searchEditText, 0);
            a.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertFalse(shadowOf(imm).isSoftInputVisible());
            // Back while searching must close the search rather than finish, as the isFinishing
            // check below confirms.
            if (i == 0) a.onBackPressed();
            else if (i == 1) a.findViewById(R.id.iv_back).performClick();
            else screen.pause();
            assertEquals(View.GONE, a.searchLayout.getVisibility());
            assertEquals(View.VISIBLE, a.toolbarLayout.getVisibility());
            // Closing the search clears the query, which brings back all three rows.
            assertEquals("", a.searchEditText.getText().toString());
            assertEquals(3, rows(a, 3).getChildCount());
            assertFalse(a.isFinishing());
            screen.resume();
        }
    }

    @Test
    public void tappingARowReturnsThatServer() throws Exception {
        CountryList_Activity a = open(true);
        a.findViewById(R.id.iv_search).performClick();
        // "ja" leaves only Japan, so the only row, child 0, is Japan.
        a.searchEditText.setText("ja");
        rows(a, 1).getChildAt(0).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Decodes the result with the same JsonMapper, so the check covers the whole server,
        // profile included.
        Server s = new JsonMapper().fromJson(shadowOf(a).getResultIntent().getStringExtra("server"), Server.class);
        assertEquals("Japan", s.getCountry());
        assertEquals("ovpn-Japan/jp", s.getOvpn());
    }

    @Test
    public void backLeavesTheScreen() {
        CountryList_Activity a = open(true);
        // The toolbar back icon finishes without setting a result, so the code remains
        // RESULT_CANCELED.
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void nativeAdIsBoundAndNoFillAsksTheFallbackOnce() {
        // The primary native id, and the fallback id that is asked for when the primary gets no
        // fill.
        AdConfig.nativeId = "n1";
        AdConfig.nativeExtraId = "n2";
        // The SDK delivers its own NativeAd class.
        AdRequest.nextNativeAd = new NativeAd() {
            public String getHeadline() { return "Head"; }
            // A null body must leave the body view hidden, which is asserted as INVISIBLE below.
            public String getBody() { return null; }
            public String getCallToAction() { return "Go"; }
            public Image getIcon() {
                return new Image() {
                    public Drawable getDrawable() { return new ColorDrawable(); }
                };
            }
        };
        View ad = open(true).nativeAdContainer;
        later(1000);
        assertEquals("Head", ((TextView) ad.findViewById(R.id.appinstall_headline1)).getText().toString());
        assertEquals("Go", ((TextView) ad.findViewById(R.id.appinstall_call_to_action)).getText().toString());
        // INVISIBLE rather than GONE: the body view keeps its space.
        assertEquals(View.INVISIBLE, ad.findViewById(R.id.appinstall_body).getVisibility());
        assertNotNull(((ImageView) ad.findViewById(R.id.appinstall_app_icon)).getDrawable());
        // open(false) adds no servers, but the three from the first open remain, because only
        // resetApp clears the list.
        FrameLayout none = open(false).nativeAdContainer;
        // Five seconds let the primary's no-fill and the single fallback request both run.
        later(5000);
        // The first screen gets its ad from n1. The second finds no queued ad, so its n1 request
        // gets no fill and n2 is asked once.
        assertEquals(Arrays.asList("n1", "n1", "n2"), AdRequest.requestedIds);
        // With neither id filling, nothing is added to the container.
        assertEquals(0, none.getChildCount());
    }
}
