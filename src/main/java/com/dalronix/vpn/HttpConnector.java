package com.dalronix.vpn;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;

/** Makes the downloader's requests through the app's NetworkClient, with the request's timeouts. */
public class HttpConnector {
    public final NetworkClient client;

    public HttpConnector(NetworkClient client) {
        this.client = client;
    }

    /** method "HEAD" or "GET"; range "bytes=a-b" or null. */
    public Response open(DownloadRequest request, String method, String range) throws IOException {
        Request.Builder call = new Request.Builder().url(request.builder.url).method(method, null);
        if (range != null) {
            call.header("Range", range);
        }
        return client.okHttp.newBuilder()
                .connectTimeout(request.builder.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(request.builder.readTimeout, TimeUnit.MILLISECONDS)
                .build().newCall(call.build()).execute();
    }
}
