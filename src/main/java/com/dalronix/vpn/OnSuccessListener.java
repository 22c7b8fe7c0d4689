/*
 * Empty generic interface; TResult is named but used by nothing.
 */
package com.dalronix.vpn;

public interface OnSuccessListener<TResult> {
}
