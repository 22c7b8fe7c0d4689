package com.dalronix.vpn;

/** Provides a value. */
public interface ValueProvider<T> {
    T get();
}
