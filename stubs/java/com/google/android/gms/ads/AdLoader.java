// Stand-in for the ad SDK's AdLoader: native ads; it fills only when a test queued an ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    public String adUnitId;
    public NativeAd.OnNativeAdLoadedListener nativeListener;
    public AdListener adListener;

    public void loadAd(AdRequest request) {
        NativeAd ad = AdRequest.nextNativeAd;
        AdRequest.nextNativeAd = null;
        AdRequest.answer(adUnitId, ad != null, () -> nativeListener.onNativeAdLoaded(ad),
                () -> adListener.onAdFailedToLoad(new LoadAdError()));
    }

    public static class Builder {
        public final AdLoader loader = new AdLoader();

        public Builder(Context context, String adUnitId) {
            loader.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            loader.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            loader.adListener = listener;
            return this;
        }

        /**
         * Ignores the options, which the SDK's builder applies to the native ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return loader;
        }
    }
}
