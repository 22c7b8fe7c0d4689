/*
 * Stores a loaded interstitial on Connected_Activity so the activity can show it later. A failed
 * load is not handled here and leaves the activity's field unchanged.
 */
package com.dalronix.vpn;

import com.dalronix.vpn.activities.Connected_Activity;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialLoadListener extends InterstitialAdLoadCallback {
    public final Connected_Activity activity;

    public InterstitialLoadListener(Connected_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
    }
}
