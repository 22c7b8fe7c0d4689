package com.dalronix.vpn;

/** The scheduler ProvidedValueFactory pairs. */
public interface Scheduler {
}
