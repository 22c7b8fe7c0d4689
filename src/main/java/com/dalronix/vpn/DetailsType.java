package com.dalronix.vpn;

/** The type of ProtoMessage's details field. */
public final class DetailsType {
}
