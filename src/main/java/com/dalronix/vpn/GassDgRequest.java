/*
 * Carries a request type, a client id and a tag across a Binder parcel. writeToParcel and CREATOR
 * must keep the same order, an int then two strings, because a parcel is read back strictly by
 * position.
 */
package com.dalronix.vpn;

import android.os.Parcel;
import android.os.Parcelable;

public final class GassDgRequest implements Parcelable {
  public final int requestType;
  public final String clientId;
  public final String tag;

  public GassDgRequest(int requestType, String clientId, String tag) {
    this.requestType = requestType;
    this.clientId = clientId;
    this.tag = tag;
  }

  public static final Creator<GassDgRequest> CREATOR = new Creator<GassDgRequest>() {
    public GassDgRequest createFromParcel(Parcel in) {
      return new GassDgRequest(in.readInt(), in.readString(), in.readString());
    }

    public GassDgRequest[] newArray(int size) {
      return new GassDgRequest[size];
    }
  };

  @Override
  public int describeContents() {
    // The parcel holds no file descriptors, so no content flags are reported.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(requestType);
    out.writeString(clientId);
    out.writeString(tag);
  }
}
