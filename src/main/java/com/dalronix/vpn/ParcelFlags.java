package com.dalronix.vpn;

/** The flags parcels are written with. */
public final class ParcelFlags {
    public static final int PARCEL_WRITE_FLAGS = 0;
}
