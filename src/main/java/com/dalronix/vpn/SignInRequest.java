/*
 * Request data for sign-in that can be flattened into a Parcel.
 */
package com.dalronix.vpn;

import android.os.Parcel;

public class SignInRequest {
  public final int versionCode;
  public final AuthAccountRequest request;

  public SignInRequest(int versionCode, AuthAccountRequest request) {
    this.versionCode = versionCode;
    this.request = request;
  }

  /**
   * Writes the version, then the account, session id and sign-in account of the wrapped request,
   * and any reader must read them in this order.
   */
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(versionCode);
    out.writeParcelable(request.account, flags);
    out.writeInt(request.sessionId);
    out.writeParcelable(request.signInAccount, flags);
  }
}
