package com.dalronix.vpn;

/** Continues a task with a value from it. */
public interface Continuation<TResult, TContinuationResult> {
}
