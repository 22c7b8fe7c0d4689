/*
 * Supplies a value of type T through get.
 */
package com.dalronix.vpn;

public interface ValueProvider<T> {
  T get();
}
