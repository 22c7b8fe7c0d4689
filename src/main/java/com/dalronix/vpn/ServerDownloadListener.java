/*
 * Download callbacks bound to one server. Only completion and failure act, and the start, connect
 * and progress events are ignored.
 */
package com.dalronix.vpn;

import android.widget.Toast;

import com.dalronix.vpn.activities.Main_Activity;
import com.dalronix.vpn.model.Server;

// The chosen server's profile was not cached: Main switches to the server once it is downloaded.
public class ServerDownloadListener implements DownloadListener {
    public final Main_Activity activity;
    public final Server server;

    public ServerDownloadListener(Main_Activity activity, Server server) {
        this.activity = activity;
        this.server = server;
    }

    @Override
    public void onStart(int id) {
    }

    @Override
    public void onConnected(int id, long total) {
    }

    @Override
    public void onProgress(int id, long done, long total) {
    }

    @Override
    public void onComplete(int id, String path) {
        // Switches to the server given at construction and does not use the path argument.
        activity.switchServer(server);
    }

    @Override
    public void onError(int id, int code, String message) {
        // A failure only shows a short toast, and the server is not switched.
        Toast.makeText(activity, "Could not download the server profile", Toast.LENGTH_SHORT).show();
    }
}
