/*
 * An IOException that carries whether the operation may be retried and a numeric error code; the
 * two factories differ only in cause and retry flag.
 */
package com.dalronix.vpn;

import java.io.IOException;

public class StatusIOException extends IOException {

  public final boolean retryable;

  public final int errorCode;

  public StatusIOException(
      String message, Throwable cause, boolean retryable, int errorCode) {
    super(message, cause);
    this.retryable = retryable;
    this.errorCode = errorCode;
  }

  /**
   * Creates a retryable {@link StatusIOException}
   */
  public static StatusIOException fromCause(String message, Throwable cause) {
    // Both factories use error code 1; only the cause-wrapping one is marked retryable.
    return new StatusIOException(message, cause, true, 1);
  }

  /**
   * creates a non-retryable {@link StatusIOException}.
   */
  public static StatusIOException fromMessage(String message) {
    return new StatusIOException(message, null, false, 1);
  }
}
