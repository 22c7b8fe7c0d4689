package com.dalronix.vpn;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The app's HTTP client, handed on to OkHttp. Where the system property "app.backend" is set
 * (host:port), every request goes to that server over plain HTTP, with its path and query kept:
 * that is how the app is pointed at the backend replacement of stubs/ on this machine.
 */
public class NetworkClient {
    public static final String BACKEND = "app.backend";
    public final OkHttpClient okHttp;

    public NetworkClient(NetworkClientBuilder builder) {
        OkHttpClient.Builder http = new OkHttpClient.Builder()
                .connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.writeTimeout, TimeUnit.MILLISECONDS);
        String backend = System.getProperty(BACKEND);
        if (backend != null && !backend.isEmpty()) {
            HttpUrl target = HttpUrl.get("http://" + backend + "/");
            http.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .url(chain.request().url().newBuilder().scheme("http")
                            .host(target.host()).port(target.port()).build())
                    .build()));
        }
        okHttp = http.build();
    }

    public static class NetworkClientBuilder {
        public long connectTimeout = 10_000;
        public long readTimeout = 10_000;
        public long writeTimeout = 10_000;
    }
}
