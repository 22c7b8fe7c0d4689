/*
 * A binder client for the sign-in service that wraps the bound binder in a proxy and issues raw
 * transactions to sign in, send the session id, or resolve an account. Each call gets the proxy
 * from getService, fills a parcel from obtainParcel in the order the service reads it, and sends
 * it with a fixed transaction code. All three calls need the session id from the client settings.
 * Remote failures in sendSessionId and resolveAccount are dropped, while signIn turns them into a
 * response to its callbacks.
 */
package com.dalronix.vpn;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Objects;

public class SignInClient extends BaseGmsClient implements SignInService {
	
    public final boolean signInRequired;
    public final ClientSettings clientSettings;
    public final Bundle extras;
    /**
     * Copied from the settings at construction; each remote call fails with a NullPointerException
     * if it is null.
     */
    public final Integer clientSessionId;

    /**
     * Constructs a client for the sign-in service.
     *
     * @param context      the context the client runs in.
     * @param looper       the {@link Looper} used to handle callbacks.
     * @param clientSettings the common configurations needed to make API calls.
     * @param extras       any additional or default extra options.
     * @param callbacks    the base callbacks.
     * @param connectionFailedListener the failed listener.
     */
    public SignInClient(@RecentlyNonNull Context context, @RecentlyNonNull Looper looper, @RecentlyNonNull ClientSettings clientSettings, @RecentlyNonNull Bundle extras, @RecentlyNonNull GoogleApiClient.ConnectionCallbacks callbacks, @RecentlyNonNull GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 44, clientSettings, callbacks, connectionFailedListener);
        this.signInRequired = true;
        this.clientSettings = clientSettings;
        this.extras = extras;
        this.clientSessionId = clientSettings.sessionId;
    }
    
	@Override
	public final void signIn(SignInCallbacks callbacks) {
        
            // Checked first, because the callbacks are needed to report both success and failure.
            Preconditions.checkNotNull(callbacks, "Expecting a valid ISignInCallbacks");
            try {
                Account account = this.clientSettings.account;
				GoogleSignInAccount signInAccount;
				
                // Without an account in the settings, a placeholder default account is used, so
                // the next check selects the saved default sign-in.
                if (account == null) {
                   account = new Account("<<default account>>", "com.google");
                }

                // Only the default placeholder looks up a cached sign-in account; a named account
                // sends null instead.
                if ("<<default account>>".equals(account.name)) {
                    signInAccount = GoogleSignInCache.getInstance(getContext()).getSavedDefaultAccount();
                } else {
					signInAccount = null;
                }
                
                AuthAccountRequest authAccountRequest = new AuthAccountRequest(account, Objects.requireNonNull(this.clientSessionId, "null reference"), signInAccount);
                SignInServiceProxy service = (SignInServiceProxy) getService();
                SignInRequest signInRequest = new SignInRequest(1, authAccountRequest);
                Parcel obtainAndWriteInterfaceToken = service.obtainParcel();
				
				// Read only for its class-initialization side effect.
				int flag = ParcelFlags.PARCEL_WRITE_FLAGS;
				// Writes 1 before the request as the usual AIDL marker for a present parcelable;
				// the order of these three writes must match what the service reads.
				obtainAndWriteInterfaceToken.writeInt(1);
				signInRequest.writeToParcel(obtainAndWriteInterfaceToken, 0);
				// The cast requires the callbacks to be a CallbackBinder; any other type throws
				// ClassCastException, which the RemoteException handler does not catch.
				obtainAndWriteInterfaceToken.writeStrongBinder((CallbackBinder) callbacks);

				service.transact(12, obtainAndWriteInterfaceToken);
                
            } catch (RemoteException e) {
                try {
					// On a remote failure the callbacks still get a response, built locally around
					// connection result code 8.
					ConnectionResult connectionResult = new ConnectionResult(8, null);
					SignInResponse signInResponse = new SignInResponse(1, connectionResult, null);
					
                    callbacks.onSignInComplete(signInResponse);
                } catch (RemoteException e2) {
                    // A RemoteException here is only logged, and the original transact exception e
                    // is attached rather than e2.
                    Log.wtf("SignInClientImpl", "ISignInCallbacks#onSignInComplete should be executed from the same process, unexpected RemoteException.", e);
                }
            }
        
    }
	
	@Override
    public final void sendSessionId() {
        // The session id is the only payload, and any RemoteException is swallowed, so callers get
        // no signal when it is not delivered.
        try {
            SignInServiceProxy service = (SignInServiceProxy) getService();
            int intValue = Objects.requireNonNull(this.clientSessionId, "null reference");
            Parcel anotherObtainAndWriteInterfaceToken = service.obtainParcel();
            anotherObtainAndWriteInterfaceToken.writeInt(intValue);
            service.transact(7, anotherObtainAndWriteInterfaceToken);
        } catch (RemoteException e) {
        }
    }
    
	@Override
    public final void connectClient() {
        connect(new GmsClient.ConnectionProgressReporter());
    }

	@Override
	public final void resolveAccount(@RecentlyNonNull AccountAccessorCallback callbacks, boolean saveDefaultAccount) {
		try {
			SignInServiceProxy service = (SignInServiceProxy) getService();
			int intValue = Objects.requireNonNull(this.clientSessionId, "null reference");
			Parcel anotherObtainAndWriteInterfaceToken = service.obtainParcel();
			
			// Read only for its class-initialization side effect.
			int flag = ParcelFlags.PARCEL_WRITE_FLAGS;
			// The binder goes before the session id and the flag; this write order is the parcel
			// layout the service reads.
			anotherObtainAndWriteInterfaceToken.writeStrongBinder(callbacks.asBinder());
			anotherObtainAndWriteInterfaceToken.writeInt(intValue);
			anotherObtainAndWriteInterfaceToken.writeInt(saveDefaultAccount ? 1 : 0);
			
			service.transact(9, anotherObtainAndWriteInterfaceToken);
		} catch (RemoteException e) {
		}
	}
    
    @Override
    @RecentlyNonNull
    public final Bundle getExtras() {
        String realClientPackageName = this.clientSettings.packageName;
        // The real package name is added only when it differs from this context's package, and the
        // shared extras bundle is changed in place, so the key stays for later calls.
        if (!getContext().getPackageName().equals(realClientPackageName)) {
            this.extras.putString("com.google.android.gms.signin.internal.realClientPackageName", this.clientSettings.packageName);
        }
        return this.extras;
    }
	
	@Override
	public final int getMinApkVersion() {
		return 12451000;
	}

	@Override
	public final boolean requiresSignIn() {
		return signInRequired;
	}
	
    @Override
    @RecentlyNonNull
    public final String getServiceDescriptor() {
        return "com.google.android.gms.signin.internal.ISignInService";
    }
    
    @Override
    @RecentlyNonNull
    public final IInterface toServiceInterface(@RecentlyNonNull IBinder service) {
        if (service == null) {
            return null;
        }
        // A binder from this process is reused when it is already a proxy; otherwise a new proxy
        // wraps the remote binder.
        IInterface localInterface = service.queryLocalInterface("com.google.android.gms.signin.internal.ISignInService");
        return localInterface instanceof SignInServiceProxy ? (SignInServiceProxy) localInterface : new SignInServiceProxy(service);
    }
    
    @Override
    @RecentlyNonNull
    public final String getServiceAction() {
        return "com.google.android.gms.signin.service.START";
    }
    
	public static final int DEFAULT_FLAGS = 0;
}
