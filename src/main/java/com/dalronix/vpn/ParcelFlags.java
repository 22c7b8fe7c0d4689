/*
 * A zero flags value, meaning no special Parcelable write options.
 */
package com.dalronix.vpn;

public final class ParcelFlags {
  public static final int PARCEL_WRITE_FLAGS = 0;
}
