package com.dalronix.vpn;

/** Listens for a task's success. */
public interface OnSuccessListener<TResult> {
}
