/*
 * Carries a version code, a byte array and a status back across a Binder parcel. The array sits
 * between the two ints. writeByteArray writes a length prefix and createByteArray reads it, so the
 * ints on either side stay aligned and a null array comes back as null.
 */
package com.dalronix.vpn;

import android.os.Parcel;
import android.os.Parcelable;

public final class GassDgResponse implements Parcelable {
  public final int versionCode;
  public final byte[] data;
  public final int status;

  public GassDgResponse(int versionCode, byte[] data, int status) {
    this.versionCode = versionCode;
    this.data = data;
    this.status = status;
  }

  public static final Creator<GassDgResponse> CREATOR = new Creator<GassDgResponse>() {
    public GassDgResponse createFromParcel(Parcel in) {
      return new GassDgResponse(in.readInt(), in.createByteArray(), in.readInt());
    }

    public GassDgResponse[] newArray(int size) {
      return new GassDgResponse[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(versionCode);
    out.writeByteArray(data);
    out.writeInt(status);
  }
}
