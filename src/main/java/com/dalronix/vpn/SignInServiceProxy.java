/*
 * Binder client for the remote sign-in service, which passes that service's interface descriptor
 * to RemoteTransactor.
 */
package com.dalronix.vpn;

import android.os.IBinder;

public class SignInServiceProxy extends RemoteTransactor {
  public SignInServiceProxy(IBinder remote) {
    super(remote, "com.google.android.gms.signin.internal.ISignInService");
  }
}
