/*
 * Carries a Builder's settings and a tag. Each instance takes an id from a shared AtomicInteger,
 * so ids start at 1 and stay distinct across threads. The Builder stores values as given, except
 * that the timeout setters convert to milliseconds: connectTimeout(30, SECONDS) stores 30000.
 */
package com.dalronix.vpn;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** One download: what its Builder set, a tag, and the id its listener is called with. */
public class DownloadRequest {
    public static final AtomicInteger ids = new AtomicInteger();
    public final int id = ids.incrementAndGet();
    public final Builder builder;
    public final Object tag;

    public DownloadRequest(Builder builder, Object tag) {
        this.builder = builder;
        this.tag = tag;
    }

    public static class Builder {
        public String url;
        public String path;
        public int priority;
        public int retryCount;
        /**
         * Downloader divides by chunkCount, so it must stay 1 or more.
         */
        public int chunkCount = 1;
        public long connectTimeout = 10_000; // ms
        public long readTimeout = 10_000; // ms
        public DownloadListener listener;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder connectTimeout(long time, TimeUnit unit) {
            connectTimeout = unit.toMillis(time);
            return this;
        }

        public Builder readTimeout(long time, TimeUnit unit) {
            readTimeout = unit.toMillis(time);
            return this;
        }
    }
}
