/*
 * Generic interface with result and continuation-result type parameters and no methods.
 */
package com.dalronix.vpn;

public interface SuccessContinuation<TResult, TContinuationResult> {
}
