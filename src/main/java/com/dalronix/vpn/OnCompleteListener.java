/*
 * Empty generic interface; TResult appears in no declared method.
 */
package com.dalronix.vpn;

public interface OnCompleteListener<TResult> {
}
