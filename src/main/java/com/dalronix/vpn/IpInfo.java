package com.dalronix.vpn;

/** The address the current profile connects to (its `remote` line). */
public class IpInfo {
    public static String ipAddress = "";
}
