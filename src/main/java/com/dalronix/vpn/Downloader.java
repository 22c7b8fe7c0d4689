/*
 * enqueue starts a new thread for each request. download sends a HEAD for the length and
 * Accept-Ranges, then either fetches byte ranges on a fixed pool or streams a single GET, and
 * renames the part file last. Every listener call is posted to the main looper, and a shared
 * AtomicLong sums the bytes from all chunk threads for progress.
 */
package com.dalronix.vpn;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Response;

/**
 * Downloads a URL to a file: in chunkCount byte ranges on threadCount threads where the server
 * gives a length and accepts ranges, else in one GET. It writes to path + ".part" and renames it
 * to path once complete, so the file at path is always whole.
 */
public class Downloader {
    public final Settings settings;
    public final Handler main;

    public Downloader(Settings settings) {
        this.settings = settings;
        main = new Handler(settings.context.getMainLooper());
    }

    public void enqueue(DownloadRequest request) {
        new Thread(() -> download(request), "Downloader").start();
    }

    void download(DownloadRequest request) {
        DownloadRequest.Builder b = request.builder;
        int id = request.id;
        File part = new File(b.path + ".part");
        main.post(() -> b.listener.onStart(id));
        try {
            long total;
            boolean ranges;
            // A failed HEAD ends the download without retrying; only fetch retries.
            try (Response head = settings.connector.open(request, "HEAD", null)) {
                check(head, head.isSuccessful());
                // A missing Content-Length becomes -1, which selects the single GET; a non-numeric
                // one throws NumberFormatException, reported below with code 0.
                total = Long.parseLong(head.header("Content-Length", "-1"));
                ranges = "bytes".equals(head.header("Accept-Ranges"));
            }
            settings.logger.log(b.url + ": " + total + " bytes, ranges " + ranges);
            main.post(() -> b.listener.onConnected(id, total));
            AtomicLong done = new AtomicLong();
            if (total > 0 && ranges) {
                try (RandomAccessFile file = new RandomAccessFile(part, "rw")) {
                    // Sizing the part file first lets each chunk seek to and write its range in
                    // any order.
                    file.setLength(total);
                }
                // Ceiling division: a total of 10 with chunkCount 3 gives size 4 and the ranges
                // 0-3, 4-7 and 8-9.
                long size = (total + b.chunkCount - 1) / b.chunkCount;
                ExecutorService pool = Executors.newFixedThreadPool(settings.threadCount);
                try {
                    ArrayList<Future<?>> chunks = new ArrayList<>();
                    for (long start = 0; start < total; start += size) {
                        long from = start, to = Math.min(total, start + size) - 1;
                        chunks.add(pool.submit(() -> fetch(request, part, from, to, total, done)));
                    }
                    // The first failed chunk throws ExecutionException here, and the catch below
                    // unwraps it to its cause.
                    for (Future<?> chunk : chunks) {
                        chunk.get();
                    }
                } finally {
                    // Interrupts chunks still running after a failure and releases the pool's
                    // threads.
                    pool.shutdownNow();
                }
            } else {
                fetch(request, part, 0, -1, total, done);
            }
            if (!part.renameTo(new File(b.path))) {
                throw new IOException("cannot write " + b.path);
            }
            settings.logger.log(b.url + ": saved to " + b.path);
            main.post(() -> b.listener.onComplete(id, b.path));
        } catch (Exception e) {
            // No part file is left behind after any failure.
            part.delete();
            Throwable cause = e instanceof ExecutionException ? e.getCause() : e;
            // The code is the HTTP status for a wrong status and 0 for any other error.
            int code = cause instanceof StatusIOException ? ((StatusIOException) cause).errorCode : 0;
            settings.logger.log(b.url + ": " + cause);
            // String.valueOf turns a null message into the text "null".
            main.post(() -> b.listener.onError(id, code, String.valueOf(cause.getMessage())));
        }
    }

    /** Writes bytes from..to (to -1: the whole body) at their offset, retrying up to retryCount times. */
    Void fetch(DownloadRequest request, File part, long from, long to, long total, AtomicLong done) throws IOException {
        DownloadRequest.Builder b = request.builder;
        // Each attempt reopens the request and the file, so a chunk retries alone without
        // restarting the others.
        for (int attempt = 0; ; attempt++) {
            long written = 0;
            // When to is below 0, no Range header is sent and 200 is expected; otherwise from..to
            // is requested and 206 is expected.
            try (Response response = settings.connector.open(request, "GET", to < 0 ? null : "bytes=" + from + "-" + to);
                 RandomAccessFile file = new RandomAccessFile(part, "rw")) {
                check(response, response.code() == (to < 0 ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_PARTIAL));
                if (to < 0) {
                    // A whole-body retry truncates first, so no bytes from an earlier attempt
                    // remain past the new end.
                    file.setLength(0);
                }
                file.seek(from);
                InputStream in = response.body().byteStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    file.write(buffer, 0, n);
                    written += n;
                    long now = done.addAndGet(n);
                    main.post(() -> b.listener.onProgress(request.id, now, total));
                }
                return null;
            } catch (IOException e) {
                // The failed attempt's bytes are subtracted from the shared total, so a retry does
                // not count them twice.
                done.addAndGet(-written);
                // With retryCount 2, attempts 0, 1 and 2 run and the third error is thrown; a
                // non-retryable status error is thrown at once.
                if (attempt >= b.retryCount || e instanceof StatusIOException && !((StatusIOException) e).retryable) {
                    throw e;
                }
                settings.logger.log(b.url + ": retry after " + e);
            }
        }
    }

    /** A wrong status fails the download; a server error (5xx) may be retried. */
    static void check(Response response, boolean ok) throws StatusIOException {
        // For a 503 the third argument is true and for a 404 it is false; the status code goes
        // last.
        if (!ok) {
            throw new StatusIOException(response.code() + " " + response.message(), null, response.code() >= 500, response.code());
        }
    }

    public static class Settings {
        public Context context;
        public HttpConnector connector;
        /**
         * With the default of 1, chunks run one after another even when chunkCount is larger.
         */
        public int threadCount = 1;
        public DownloadLogger logger;
    }
}
