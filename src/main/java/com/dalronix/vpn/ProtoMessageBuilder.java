/*
 * Empty final class implementing the MessageOrBuilder marker.
 */
package com.dalronix.vpn;

public final class ProtoMessageBuilder implements MessageOrBuilder {
}
