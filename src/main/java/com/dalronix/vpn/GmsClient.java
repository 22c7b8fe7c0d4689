package com.dalronix.vpn;

import com.google.android.gms.common.api.GoogleApiClient;

/** The callbacks of a Google Play services client. */
public interface GmsClient {
    interface ConnectionCallbacks extends GoogleApiClient.ConnectionCallbacks {
    }

    interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** Hears how the binding went: a failure goes to the client's failure listener. */
    class ConnectionProgressReporter {
        public void onReportServiceBinding(BaseGmsClient client, com.google.android.gms.common.ConnectionResult result) {
            client.failedListener.onConnectionFailed(result);
        }
    }
}
