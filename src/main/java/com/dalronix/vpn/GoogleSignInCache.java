/*
 * Wraps a Storage so callers can read the sign-in account saved as the device default.
 */
package com.dalronix.vpn;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.Storage;

/** The sign-in accounts kept on the device, in play-services-auth's Storage. */
public final class GoogleSignInCache {
  public final Storage storage;

  public GoogleSignInCache(Storage storage) {
    this.storage = storage;
  }

  /**
   * Builds a new wrapper on each call, around whatever Storage.getInstance returns for the
   * context.
   */
  public static GoogleSignInCache getInstance(Context context) {
    return new GoogleSignInCache(Storage.getInstance(context));
  }

  /**
   * Null when no default account has been saved.
   */
  public GoogleSignInAccount getSavedDefaultAccount() {
    return storage.getSavedDefaultGoogleSignInAccount();
  }
}
