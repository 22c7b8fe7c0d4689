package com.dalronix.vpn;

import android.app.PendingIntent;

/** The outcome of a connection to a service: a status code and its resolution. */
public class ConnectionResult {
    public final int statusCode;
    public final PendingIntent resolution;

    public ConnectionResult(int statusCode, PendingIntent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }
}
