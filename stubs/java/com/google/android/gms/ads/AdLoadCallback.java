// Stand-in for the ad SDK's AdLoadCallback (the full-screen ads' load callbacks).
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
