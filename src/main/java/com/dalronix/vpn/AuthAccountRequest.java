/*
 * Immutable holder of an Android account, a session id and a Google sign-in account, each set
 * once.
 */
package com.dalronix.vpn;

import android.accounts.Account;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class AuthAccountRequest {
  public final Account account;
  public final int sessionId;
  public final GoogleSignInAccount signInAccount;

  public AuthAccountRequest(Account account, int sessionId, GoogleSignInAccount signInAccount) {
    this.account = account;
    this.sessionId = sessionId;
    this.signInAccount = signInAccount;
  }
}
