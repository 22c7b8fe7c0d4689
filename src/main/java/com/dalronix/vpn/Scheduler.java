/*
 * Empty interface that declares no methods to implement.
 */
package com.dalronix.vpn;

public interface Scheduler {
}
