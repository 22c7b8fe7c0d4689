package com.dalronix.vpn;

/** A download's progress, called on the main looper. */
public interface DownloadListener {
    void onStart(int id);

    void onConnected(int id, long total);

    void onProgress(int id, long done, long total);

    void onComplete(int id, String path);

    void onError(int id, int code, String message);
}
