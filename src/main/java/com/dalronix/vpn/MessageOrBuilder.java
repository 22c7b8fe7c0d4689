package com.dalronix.vpn;

/** A message or its builder. */
public interface MessageOrBuilder {
}
