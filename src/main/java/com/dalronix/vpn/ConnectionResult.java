/*
 * Immutable pair of a status code and a PendingIntent held as resolution.
 */
package com.dalronix.vpn;

import android.app.PendingIntent;

public class ConnectionResult {
  public final int statusCode;
  public final PendingIntent resolution;

  public ConnectionResult(int statusCode, PendingIntent resolution) {
    this.statusCode = statusCode;
    this.resolution = resolution;
  }
}
