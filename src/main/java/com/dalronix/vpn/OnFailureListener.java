package com.dalronix.vpn;

/** Listens for a task's failure. */
public interface OnFailureListener {
}
