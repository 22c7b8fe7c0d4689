/*
 * Marker interface for a binder interface; it adds no methods.
 */
package com.dalronix.vpn;

import android.os.IInterface;

public interface AccountAccessorCallback extends IInterface {
}
