/*
 * Collects a model, a placeholder and options through chained calls. into then hands them to the
 * shared ImageLoader, so nothing loads before into is called.
 */
package com.dalronix.vpn;

import android.content.Context;
import android.widget.ImageView;

/** One image request: a model (a URL or a resource id), a placeholder and options. */
public class ImageRequestBuilder<T> {
    public final ImageLoader loader;
    public final Context context;
    public Object model;
    public int placeholder;
    /**
     * Starts with no signature, so the cache key pairs the model with null until apply supplies
     * other options.
     */
    public ImageRequestOptions options = new ImageRequestOptions();

    public ImageRequestBuilder(ImageLoader loader, ImageRequestManager manager, Class<T> type, Context context) {
        this.loader = loader;
        this.context = context;
    }

    public ImageRequestBuilder<T> loadModel(Object model) {
        this.model = model;
        return this;
    }

    public ImageRequestBuilder<T> placeholder(int resourceId) {
        placeholder = resourceId;
        return this;
    }

    public ImageRequestBuilder<T> apply(ImageRequestOptions options) {
        this.options = options;
        return this;
    }

    /**
     * The placeholder is 0 unless placeholder was called. load shows it only for non-resource
     * models that miss the cache.
     */
    public void into(ImageView view) {
        loader.load(model, options.signature, placeholder, view);
    }
}
