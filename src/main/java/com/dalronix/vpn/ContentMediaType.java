/*
 * Thin wrapper over OkHttp's MediaType; parse returns null, not a wrapper, for text that MediaType
 * cannot parse.
 */
package com.dalronix.vpn;

import java.nio.charset.Charset;

import okhttp3.MediaType;

/** A content type, handed on to OkHttp's MediaType. */
public class ContentMediaType {
    public final MediaType mediaType;

    public ContentMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public static ContentMediaType parse(String value) {
        MediaType type = MediaType.parse(value);
        return type == null ? null : new ContentMediaType(type);
    }

    /**
     * Returns defaultValue when the type has no charset parameter, e.g. a plain "text/plain".
     */
    public Charset charset(Charset defaultValue) {
        return mediaType.charset(defaultValue);
    }

    @Override
    public String toString() {
        return mediaType.toString();
    }
}
