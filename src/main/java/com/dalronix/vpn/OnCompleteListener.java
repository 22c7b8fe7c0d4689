package com.dalronix.vpn;

/** Listens for a task's completion. */
public interface OnCompleteListener<TResult> {
}
