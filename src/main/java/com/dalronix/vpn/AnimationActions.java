/*
 * Nests EndAction, a callback with one no-argument, no-result method.
 */
package com.dalronix.vpn;

public interface AnimationActions {
  interface EndAction {
    void endAnimation();
  }
}
