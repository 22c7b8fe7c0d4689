/*
 * Wraps an OkHttp body so JsonConverterFactory passes it through unchanged.
 */
package com.dalronix.vpn;

import okhttp3.RequestBody;

/** A request body, handed on to OkHttp's RequestBody. */
public class RequestPayload {
    public final RequestBody body;

    public RequestPayload(RequestBody body) {
        this.body = body;
    }

    public static RequestPayload create(ContentMediaType type, byte[] content) {
        // A null type gives a body with no content type.
        return new RequestPayload(RequestBody.create(type == null ? null : type.mediaType, content));
    }
}
