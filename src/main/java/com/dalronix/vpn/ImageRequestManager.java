/*
 * Binds the application-wide ImageLoader to the context a request started from, and opens builders
 * on it.
 */
package com.dalronix.vpn;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Starts image requests for one context. */
public class ImageRequestManager {
    public final ImageLoader loader;
    public final Context context;

    public ImageRequestManager(ImageLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    /**
     * The URL becomes the model, so it also forms half of ImageLoader's cache key.
     */
    public ImageRequestBuilder<Drawable> load(String url) {
        return new ImageRequestBuilder<>(loader, this, Drawable.class, context).loadModel(url);
    }
}
