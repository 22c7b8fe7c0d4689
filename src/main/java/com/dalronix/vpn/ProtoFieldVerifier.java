/*
 * One shared instance, with no state and no methods.
 */
package com.dalronix.vpn;

public final class ProtoFieldVerifier {
  public static final ProtoFieldVerifier INSTANCE = new ProtoFieldVerifier();
}
