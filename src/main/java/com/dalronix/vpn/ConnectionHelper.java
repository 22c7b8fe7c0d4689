package com.dalronix.vpn;

/** Main_Activity's service helper; it is only constructed. */
public class ConnectionHelper {
}
