package com.dalronix.vpn;

import android.content.Context;
import android.os.RemoteException;

import de.blinkt.openvpn.core.OpenVPNService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Hands a profile to the VPN engine and records its handles in VpnController. */
public class VpnLauncher {
    public static void start(Context context, String config, String name, String user, String pass) throws RemoteException {
        Matcher remote = Pattern.compile("(?m)^\\s*remote\\s+(\\S+)").matcher(config);
        IpInfo.ipAddress = remote.find() ? remote.group(1) : "";
        // One tunnel at a time: a new start replaces the running one.
        if (VpnController.vpnProcess != null) {
            VpnController.vpnProcess.destroy();
        }
        OpenVPNService engine = new OpenVPNService();
        VpnController.management = engine;
        VpnController.vpnProcess = engine.process;
        engine.start(context, config, name, user, pass);
    }
}
