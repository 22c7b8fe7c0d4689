/*
 * Holds a single string constant for other code to share.
 */
package com.dalronix.vpn;

public final class ExoCoreName {
  public static final String NAME = "goog.exo.core";
}
