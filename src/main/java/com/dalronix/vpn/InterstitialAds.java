/*
 * Keeps at most one loaded interstitial in a static field. load requests one with the configured
 * content rating; show displays it, clears the field and logs the tag.
 */
package com.dalronix.vpn;

import android.app.Activity;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** The app's interstitial: loaded once, shown once. */
public class InterstitialAds {
    public static InterstitialAd ad;

    public static void load(Activity activity) {
        Bundle extras = new Bundle();
        // The rating travels as an AdMob network extra, limiting what this request may serve.
        extras.putString("max_ad_content_rating", AdConfig.maxAdContentRating);
        AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        InterstitialAd.load(activity, AdConfig.interstitialId, request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd loaded) {
                // A later load replaces an ad not yet shown, while a failed load leaves the field
                // as it was.
                ad = loaded;
            }
        });
    }

    public static void show(Activity activity, String tag) {
        if (ad != null) {
            ad.show(activity);
            // Cleared at once, so another show does nothing until a new load succeeds.
            ad = null;
            EventLogger.logEvent(activity, tag);
        }
    }
}
