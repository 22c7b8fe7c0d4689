package com.dalronix.vpn;

/** The calls of the sign-in service's client. */
public interface SignInService {
    void signIn(SignInCallbacks callbacks);

    void sendSessionId();

    void connectClient();

    void resolveAccount(AccountAccessorCallback callbacks, boolean saveDefaultAccount);
}
