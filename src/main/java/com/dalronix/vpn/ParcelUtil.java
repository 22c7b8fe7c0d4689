package com.dalronix.vpn;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcelables in parcels as the platform writes them: a presence int, then the object. */
public final class ParcelUtil {
  public static void writeParcelable(Parcel parcel, Parcelable value) {
    if (value == null) {
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      value.writeToParcel(parcel, 0);
    }
  }

  public static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
    return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
  }
}
