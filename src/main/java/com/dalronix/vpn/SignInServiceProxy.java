package com.dalronix.vpn;

import android.os.IBinder;

/** The proxy of the sign-in service's binder. */
public class SignInServiceProxy extends RemoteTransactor {
    public SignInServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.signin.internal.ISignInService");
    }
}
