// Stand-in for the ad SDK's AppOpenAd; it fills only when a test queued an ad.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        AppOpenAd ad = AdRequest.nextAppOpenAd;
        AdRequest.nextAppOpenAd = null;
        AdRequest.answer(adUnitId, ad != null, () -> callback.onAdLoaded(ad),
                () -> callback.onAdFailedToLoad(new LoadAdError()));
    }

    /**
     * Only records the ad, where the SDK shows it full screen over the activity.
     */
    public void show(Activity activity) {
        AdRequest.shownAds.add(this);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
