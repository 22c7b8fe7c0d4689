// Stand-in for the OpenVPN engine (de.blinkt.openvpn): a tunnel cannot run here, so it only reports the states a tunnel goes through.
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.dalronix.vpn.LocalBroadcaster;

import java.util.Locale;

public class OpenVPNService {
    /** The last state reported; "" until a tunnel reports. */
    public static String status = "";
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TunnelProcess process = new TunnelProcess();
    public Context context;
    public long connectedAt;

    /** Starts the tunnel of a profile: WAIT, AUTH, CONNECTED 300 ms apart, then traffic every second. */
    public void start(Context context, String config, String name, String user, String pass) {
        this.context = context.getApplicationContext();
        handler.post(() -> report("WAIT"));
        handler.postDelayed(() -> report("AUTH"), 300);
        handler.postDelayed(() -> {
            connectedAt = SystemClock.elapsedRealtime();
            report("CONNECTED");
            traffic();
        }, 600);
    }

    void traffic() {
        handler.postDelayed(() -> {
            report("CONNECTED");
            traffic();
        }, 1000);
    }

    public void stopVpn() {
        handler.removeCallbacksAndMessages(null);
        report("DISCONNECTED");
        connectedAt = 0;
    }

    /** Sends the state with the traffic: no bytes move here, so byteIn and byteOut are "". */
    void report(String state) {
        status = state;
        long s = connectedAt == 0 ? 0 : (SystemClock.elapsedRealtime() - connectedAt) / 1000;
        Intent intent = new Intent("connectionState");
        intent.putExtra("state", state);
        intent.putExtra("duration", String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
        intent.putExtra("lastPacketReceive", "0");
        intent.putExtra("byteIn", "");
        intent.putExtra("byteOut", "");
        intent.putExtra("totalCount", 0L);
        LocalBroadcaster.getInstance(context).sendBroadcast(intent);
    }

    /** The engine's process: destroy() ends its reporting. */
    public class TunnelProcess {
        public void destroy() {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
