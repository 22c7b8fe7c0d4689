/*
 * Tests the first screen after the splash: its buttons start the main screen, the share chooser
 * and the policy page, back opens the exit dialog only once, and each ad slot asks its fallback
 * once on no fill and binds queued ads.
 */
package com.dalronix.vpn;

import static com.dalronix.vpn.AdConfig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.*;

import com.dalronix.vpn.Advertisement.*;
import com.dalronix.vpn.activities.*;
import com.dalronix.vpn.exprevpn.R;
import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class FirstActTest extends AppHarness {

    /**
     * Builds and fully sets up a new FirstAct on each call.
     */
    FirstAct first() {
        return Robolectric.buildActivity(FirstAct.class).setup().get();
    }

    Intent click(View view) {
        view.performClick();
        // Returns the intent the click started, or null if none; each call removes it from the
        // queue.
        return shadowOf(app).getNextStartedActivity();
    }

    // visibility and text
    static String state(View ad, int id) {
        View v = ad.findViewById(id);
        // The visibility code comes first (0 visible, 4 invisible, 8 gone), followed by the text
        // for text views, so "0Go" is a visible view showing Go.
        return v.getVisibility() + (v instanceof TextView ? ((TextView) v).getText().toString() : "");
    }

    @Test
    public void buttonsOpenTheirScreens() {
        FirstAct a = first();
        assertEquals(Main_Activity.class.getName(), click(a.findViewById(R.id.info_server)).getComponent().getClassName());
        // The chooser carries the share intent inside EXTRA_INTENT.
        Intent share = click(a.findViewById(R.id.Share_first)).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=" + app.getPackageName()));
        assertEquals(PolicyClickListener.POLICY_URL, click(a.findViewById(R.id.policy_first)).getDataString());
    }

    @Test
    public void backShowsExitDialogOnce() {
        FirstAct a = first();
        a.onBackPressed();
        a.onBackPressed();
        // The second back press must not open a second dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog d = a.exitDialog;
        // No only dismisses the dialog, Rate us opens the store page and Yes finishes the
        // activity.
        d.findViewById(R.id.tvNo).performClick();
        assertFalse(d.isShowing());
        assertEquals("market://details?id=" + app.getPackageName(), click(d.findViewById(R.id.tvRateUs)).getDataString());
        d.findViewById(R.id.tvYes).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void noFillAsksFallbacksOnce() {
        // Sets the ad-showing flags and marks the splash as not done, so the assertions at the end
        // can check that the first screen resets them.
        SplashOpenAds.isShowingAd = AppOpenManagerNew.isShowingAd = true;
        SplashOpenAds.splashDone = false;
        appOpenId = "o";
        bannerId = "b";
        bannerExtraId = "bx";
        nativeId = "n";
        nativeExtraId = "nx";
        FirstAct a = first();
        later(5000);
        // No ad is queued, so no request fills: first the app-open, banner and native primaries,
        // then each fallback once, five ids in all.
        assertEquals(Arrays.asList("o", "b", "n", "bx", "nx"), AdRequest.requestedIds);
        // With nothing filled, both ad areas are hidden.
        assertEquals(View.GONE, a.adsFrame.getVisibility());
        assertEquals(View.GONE, a.adLayout.getVisibility());
        // the app-open manager is built once
        AppOpenManagerNew manager = AppOpenManagerNew.instance;
        // A second FirstAct must reuse the same app-open manager instance.
        first();
        assertSame(manager, AppOpenManagerNew.instance);
        assertTrue(manager != null && SplashOpenAds.splashDone && !SplashOpenAds.isShowingAd && !AppOpenManagerNew.isShowingAd);
    }

    @Test
    public void queuedAdsAreShown() {
        ColorDrawable icon = new ColorDrawable();
        // Native ad with a headline, no body, a call to action and an icon.
        AdRequest.nextNativeAd = new NativeAdImpl("H", null, "Go", new NativeAdImpl.Image(icon));
        AdRequest.nextBannerFill = true;
        FirstAct a = first();
        later(1000);
        assertEquals(View.VISIBLE, a.adsFrame.getVisibility());
        View v = a.adPlaceholder.getChildAt(0);
        // "0H 4 0Go": headline visible with H, body invisible because it is null, call to action
        // visible with Go.
        assertEquals("0H 4 0Go", state(v, R.id.ad_headline) + " " + state(v, R.id.ad_body) + " " + state(v, R.id.ad_call_to_action));
        // The icon view must hold the same drawable instance that was given.
        assertSame(icon, ((ImageView) v.findViewById(R.id.ad_app_icon)).getDrawable());

        // Native ad with a headline and a body but no call to action and no icon.
        AdRequest.nextNativeAd = new NativeAdImpl("H", "B", null, null);
        v = first().adPlaceholder;
        later(1000);
        // "0B 4 8": body shown with B, missing call to action invisible, missing icon gone; the
        // icon is not a text view, so no text follows its code.
        assertEquals("0B 4 8", state(v, R.id.ad_body) + " " + state(v, R.id.ad_call_to_action) + " " + state(v, R.id.ad_app_icon));
    }
}
