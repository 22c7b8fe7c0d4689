// Stand-in for the ad SDK's InterstitialAd; it fills only when a test queued an ad.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        InterstitialAd ad = AdRequest.nextInterstitialAd;
        AdRequest.nextInterstitialAd = null;
        AdRequest.answer(adUnitId, ad != null, () -> callback.onAdLoaded(ad),
                () -> callback.onAdFailedToLoad(new LoadAdError()));
    }

    public void show(Activity activity) {
        AdRequest.shownAds.add(this);
    }
}
