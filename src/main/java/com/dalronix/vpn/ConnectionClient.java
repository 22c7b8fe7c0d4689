/*
 * Binds to Play services' GASS action through BaseGmsClient and wraps the bound binder in a
 * RemoteTransactor under the GASS descriptor. The constructor adapts the GmsClient callback types
 * for BaseGmsClient, copying the error code and resolution into this package's ConnectionResult
 * for the failure listener.
 */
package com.dalronix.vpn;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

/** GassDgClient's connection to Play services' GASS service; no version check: a failed bind is the unavailable path. */
public class ConnectionClient extends BaseGmsClient {

  public ConnectionClient(Context context, Looper looper, GmsClient.ConnectionCallbacks callbacks,
      GmsClient.OnConnectionFailedListener listener, int minApkVersion) {
    super(context, looper, 0, null, callbacks,
        result -> listener.onConnectionFailed(new ConnectionResult(result.getErrorCode(), result.getResolution())));
  }

  public void checkAvailabilityAndConnect() {
    connect(new GmsClient.ConnectionProgressReporter());
  }

  public RemoteTransactor getServiceInterface() throws DeadObjectException {
    // Throws DeadObjectException while unbound; the cast holds because toServiceInterface always
    // builds a RemoteTransactor.
    return (RemoteTransactor) getService();
  }

  @Override
  public String getServiceAction() {
    return "com.google.android.gms.gass.START";
  }

  @Override
  public String getServiceDescriptor() {
    return "com.google.android.gms.gass.internal.IGassService";
  }

  @Override
  public IInterface toServiceInterface(IBinder binder) {
    return new RemoteTransactor(binder, getServiceDescriptor());
  }
}
