package com.dalronix.vpn;

import de.blinkt.openvpn.core.OpenVPNService;

/** The handles of the running tunnel that VpnLauncher records: its management and its process. */
public class VpnController {
    public static OpenVPNService management;
    public static OpenVPNService.TunnelProcess vpnProcess;
}
