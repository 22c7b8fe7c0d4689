/*
 * Returns the reference, or throws NullPointerException carrying the message when it is null.
 */
package com.dalronix.vpn;

import java.util.Objects;

public final class Preconditions {
  public static <T> T checkNotNull(T reference, String message) {
    return Objects.requireNonNull(reference, message);
  }
}
