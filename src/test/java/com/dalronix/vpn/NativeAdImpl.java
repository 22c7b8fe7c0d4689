/*
 * A test NativeAd whose getters return the headline, body, call to action and icon given to its
 * constructor, so tests can queue a known ad and check what the screen binds from it.
 */
package com.dalronix.vpn;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.nativead.NativeAd;

/** A native ad with set texts and icon, for the tests to queue in the ad stand-in. */
public class NativeAdImpl extends NativeAd {
    public String headline, body, callToAction;
    public Image icon;

    public NativeAdImpl(String headline, String body, String callToAction, Image icon) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
    }

    @Override
    public String getHeadline() {
        return headline;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public String getCallToAction() {
        return callToAction;
    }

    @Override
    public Image getIcon() {
        return icon;
    }

    /**
     * An icon that returns the drawable it was built with; the drawable may be null.
     */
    public static class Image extends NativeAd.Image {
        public Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public Drawable getDrawable() {
            return drawable;
        }
    }
}
