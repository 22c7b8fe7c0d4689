/*
 * Empty interface; it declares no callback, so implementers provide nothing.
 */
package com.dalronix.vpn;

public interface OnCanceledListener {
}
