/*
 * Empty interface that declares no callbacks to implement.
 */
package com.dalronix.vpn;

public interface VpnStatusListener {
}
