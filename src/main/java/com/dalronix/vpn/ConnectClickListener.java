/*
 * Handles the connect button. When Main_Activity is not connected, it sets two static flags and
 * toggles the connection. When it is connected, it counts a disconnect, stores the traffic
 * counters shown, toggles the connection and opens Disconnect_Activity.
 */
package com.dalronix.vpn;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.dalronix.vpn.activities.Disconnect_Activity;
import com.dalronix.vpn.activities.Main_Activity;

public class ConnectClickListener implements View.OnClickListener {
    public final Main_Activity activity;

    public ConnectClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.connected) {
            Main_Activity.showConnectSuccess = true;
            Main_Activity.openConnectedScreen = true;
            activity.toggleConnection();
            return;
        }
        AdConfig.disconnectCount++;
        // The counters shown on the disconnected screen
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("DataDownloads", activity.downloadText.getText().toString())
                .putString("DataUploads", activity.uploadText.getText().toString()).apply();
        // The counters are read before toggling, from the text on screen at the tap.
        activity.toggleConnection();
        activity.startActivity(new Intent(activity, Disconnect_Activity.class));
    }
}
