/*
 * Binds to the Play services package with an intent for the action that a subclass names, and
 * keeps the interface the subclass builds from the binder. connect sets connecting and calls
 * bindService. The result then arrives through this class's ServiceConnection methods, which store
 * or clear service and post the matching callback to the handler. isConnected is true exactly
 * while service is set, getService throws while it is not, and disconnect clears it and unbinds.
 */
package com.dalronix.vpn;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/** A client of a Play services service: binds to its action in "com.google.android.gms"; callbacks run on the looper. */
public abstract class BaseGmsClient implements ServiceConnection {
  public final Context context;
  public final Handler handler;
  public final GoogleApiClient.ConnectionCallbacks callbacks;
  public final GoogleApiClient.OnConnectionFailedListener failedListener;
  public IInterface service;
  public boolean connecting;

  public BaseGmsClient(Context context, Looper looper, int apiId, ClientSettings clientSettings,
      GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
    this.context = context;
    this.handler = new Handler(looper);
    this.callbacks = callbacks;
    this.failedListener = failedListener;
  }

  public abstract String getServiceAction();

  public abstract String getServiceDescriptor();

  public abstract IInterface toServiceInterface(IBinder binder);

  public Bundle getExtras() {
    return new Bundle();
  }

  public int getMinApkVersion() {
    return 0;
  }

  public boolean requiresSignIn() {
    return false;
  }

  public Context getContext() {
    return context;
  }

  public void connect(GmsClient.ConnectionProgressReporter reporter) {
    connecting = true;
    // When bindService returns false, no connection will follow, so connecting is reset and
    // SERVICE_MISSING goes to the reporter.
    if (!context.bindService(new Intent(getServiceAction()).setPackage("com.google.android.gms"), this, Context.BIND_AUTO_CREATE)) {
      connecting = false;
      handler.post(() -> reporter.onReportServiceBinding(this, new ConnectionResult(ConnectionResult.SERVICE_MISSING)));
    }
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder binder) {
    service = toServiceInterface(binder);
    connecting = false;
    handler.post(() -> callbacks.onConnected(null));
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    service = null;
    // service stays null until onServiceConnected runs again.
    handler.post(() -> callbacks.onConnectionSuspended(1));
  }

  /**
   * DeadObjectException, a RemoteException, lets callers treat an unbound client like a dead
   * binder.
   */
  public IInterface getService() throws DeadObjectException {
    if (service == null) {
      throw new DeadObjectException();
    }
    return service;
  }

  public boolean isConnected() {
    return service != null;
  }

  public boolean isConnecting() {
    return connecting;
  }

  public void disconnect() {
    service = null;
    // Call only after a successful connect, because unbindService throws IllegalArgumentException
    // for a connection that was never bound.
    context.unbindService(this);
  }
}
