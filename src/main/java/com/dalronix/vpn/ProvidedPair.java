package com.dalronix.vpn;

/** Two provided values. */
public final class ProvidedPair<A, B> {
    public final A first;
    public final B second;

    public ProvidedPair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
