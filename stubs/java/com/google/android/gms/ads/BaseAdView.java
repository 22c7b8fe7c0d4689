// Stand-in for the ad SDK's BaseAdView: a banner; it fills only when a test queued a fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {
    public String adUnitId;
    public AdSize adSize;
    public AdListener adListener;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Ignores the request, unlike the SDK, which sends the request's settings with the load.
     */
    public void loadAd(AdRequest request) {
        boolean fill = AdRequest.nextBannerFill;
        AdRequest.nextBannerFill = false;
        AdRequest.answer(adUnitId, fill, () -> adListener.onAdLoaded(),
                () -> adListener.onAdFailedToLoad(new LoadAdError()));
    }
}
