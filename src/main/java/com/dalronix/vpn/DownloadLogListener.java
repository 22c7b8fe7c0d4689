/*
 * DownloadLogger that writes each message to Logcat at debug level under the tag Downloader; log
 * does not use the activity.
 */
package com.dalronix.vpn;

import android.util.Log;

import com.dalronix.vpn.activities.Main_Activity;

public class DownloadLogListener implements DownloadLogger {
    public final Main_Activity activity;

    public DownloadLogListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void log(String message) {
        Log.d("Downloader", message);
    }
}
