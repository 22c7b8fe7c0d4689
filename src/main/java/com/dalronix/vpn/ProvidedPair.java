/*
 * Holds two values of independent types in final fields.
 */
package com.dalronix.vpn;

public final class ProvidedPair<A, B> {
  public final A first;
  public final B second;

  public ProvidedPair(A first, B second) {
    this.first = first;
    this.second = second;
  }
}
