package com.dalronix.vpn;

import android.os.IInterface;

/** The account accessor handed to the sign-in service by its binder. */
public interface AccountAccessorCallback extends IInterface {
}
