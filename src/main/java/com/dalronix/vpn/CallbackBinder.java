package com.dalronix.vpn;

import android.os.Binder;

/** Sign-in callbacks that the service reaches through their binder. */
public abstract class CallbackBinder extends Binder implements SignInCallbacks {
}
