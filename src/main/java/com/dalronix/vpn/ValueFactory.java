/*
 * Creates a value that is typed only as Object.
 */
package com.dalronix.vpn;

public interface ValueFactory {
  Object create();
}
