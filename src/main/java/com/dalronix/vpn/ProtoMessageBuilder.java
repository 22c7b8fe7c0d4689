package com.dalronix.vpn;

/** The builder of ProtoMessage. */
public final class ProtoMessageBuilder implements MessageOrBuilder {
}
