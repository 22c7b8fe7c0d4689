package com.dalronix.vpn;

/** Makes a value. */
public interface ValueFactory {
    Object create();
}
