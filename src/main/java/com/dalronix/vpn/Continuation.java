/*
 * A generic interface over two type parameters that declares no methods.
 */
package com.dalronix.vpn;

public interface Continuation<TResult, TContinuationResult> {
}
