package com.dalronix.vpn;

import android.os.RemoteException;

/** Told the outcome of a sign-in. */
public interface SignInCallbacks {
    void onSignInComplete(SignInResponse response) throws RemoteException;
}
