/*
 * Sign-in operations: signing in with callbacks, sending the session id, connecting the client and
 * resolving an account.
 */
package com.dalronix.vpn;

public interface SignInService {
  void signIn(SignInCallbacks callbacks);

  void sendSessionId();

  void connectClient();

  void resolveAccount(AccountAccessorCallback callbacks, boolean saveDefaultAccount);
}
