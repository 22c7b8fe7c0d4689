// Stand-in for the ad SDK's AdRequest; it also plays the ad network, which is not here.
package com.google.android.gms.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    // Test hooks: the ad for the next load of each kind (taken by that load), the unit ids asked
    // for in order, and the full-screen ads shown in order.
    public static NativeAd nextNativeAd;
    public static boolean nextBannerFill;
    public static InterstitialAd nextInterstitialAd;
    public static AppOpenAd nextAppOpenAd;
    public static final List<String> requestedIds = new ArrayList<>();
    public static final List<Object> shownAds = new ArrayList<>();

    // The network's answer to one load, 1000 ms later on the main looper: fill when an ad was queued.
    public static void answer(String adUnitId, boolean queued, Runnable fill, Runnable noFill) {
        requestedIds.add(adUnitId);
        new Handler(Looper.getMainLooper()).postDelayed(queued ? fill : noFill, 1000);
    }

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
