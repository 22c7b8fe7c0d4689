package com.dalronix.vpn;

/** The verifier named in ProtoMessage's message info. */
public final class ProtoFieldVerifier {
    public static final ProtoFieldVerifier INSTANCE = new ProtoFieldVerifier();
}
