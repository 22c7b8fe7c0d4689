/*
 * Empty interface with no failure callback declared.
 */
package com.dalronix.vpn;

public interface OnFailureListener {
}
