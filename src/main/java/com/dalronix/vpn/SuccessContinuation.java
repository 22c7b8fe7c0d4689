package com.dalronix.vpn;

/** Continues a task with a new task from its result. */
public interface SuccessContinuation<TResult, TContinuationResult> {
}
