package com.dalronix.vpn;

/** Where the downloader logs (called on its worker threads). */
public interface DownloadLogger {
    void log(String message);
}
