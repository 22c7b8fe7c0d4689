/*
 * Marker interface with no methods; ProtoMessageBuilder implements it.
 */
package com.dalronix.vpn;

public interface MessageOrBuilder {
}
