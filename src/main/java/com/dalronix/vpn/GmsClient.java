package com.dalronix.vpn;

import com.google.android.gms.common.api.GoogleApiClient;

public interface GmsClient {
  interface ConnectionCallbacks extends GoogleApiClient.ConnectionCallbacks {
  }

  interface OnConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
  }

  /** Told a failed binding: hands it to the client's failure listener. */
  class ConnectionProgressReporter {
    public void onReportServiceBinding(BaseGmsClient client, com.google.android.gms.common.ConnectionResult result) {
      client.failedListener.onConnectionFailed(result);
    }
  }
}
