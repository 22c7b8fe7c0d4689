/*
 * A single callback that receives the sign-in response and may throw RemoteException.
 */
package com.dalronix.vpn;

import android.os.RemoteException;

public interface SignInCallbacks {
  void onSignInComplete(SignInResponse response) throws RemoteException;
}
