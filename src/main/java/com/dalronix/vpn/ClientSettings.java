/*
 * Immutable holder of an account, a boxed (so nullable) session id and a package name.
 */
package com.dalronix.vpn;

import android.accounts.Account;

public class ClientSettings {
  public final Account account;
  public final Integer sessionId;
  public final String packageName;

  public ClientSettings(Account account, Integer sessionId, String packageName) {
    this.account = account;
    this.sessionId = sessionId;
    this.packageName = packageName;
  }
}
