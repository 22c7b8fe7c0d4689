/*
 * Broadcast receiver that logs, with its class name as tag, whether AdConfig reports the network
 * as available each time a broadcast reaches it.
 */
package com.dalronix.vpn.extra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import com.dalronix.vpn.AdConfig;

/** Logs the connectivity; nothing registers it. */
public class MyInternetStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("MyInternetStatusReceiver", "connected: " + AdConfig.isNetworkAvailable(context));
    }
}
