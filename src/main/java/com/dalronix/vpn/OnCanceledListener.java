package com.dalronix.vpn;

/** Listens for a task's cancellation. */
public interface OnCanceledListener {
}
