/*
 * Holder for a sign-in reply, set once through final fields: a version code, the connection result
 * and an account response kept as a plain Parcelable.
 */
package com.dalronix.vpn;

import android.os.Parcelable;

public class SignInResponse {
  public final int versionCode;
  public final ConnectionResult connectionResult;
  public final Parcelable accountResponse;

  public SignInResponse(int versionCode, ConnectionResult connectionResult, Parcelable accountResponse) {
    this.versionCode = versionCode;
    this.connectionResult = connectionResult;
    this.accountResponse = accountResponse;
  }
}
