package com.dalronix.vpn;

/** Options of an image request: the signature that joins the model in the cache key. */
public class ImageRequestOptions {
    public CacheKey signature;

    public ImageRequestOptions signature(CacheKey signature) {
        this.signature = signature;
        return this;
    }
}
