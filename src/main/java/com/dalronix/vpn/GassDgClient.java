package com.dalronix.vpn;

import android.content.Context;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.HandlerThread;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

/** Connects to the service, sends one request and queues the response or a failure result. */
public final class GassDgClient implements
                                GmsClient.ConnectionCallbacks,
                                GmsClient.OnConnectionFailedListener {

  public final String clientId;
  public final int requestType;
  public final String tag;

  public final EventLogger logger;
  public final HandlerThread workerThread;
  public final long startTimeMillis;
  public final ConnectionClient connectionClient;
  public final LinkedBlockingQueue<GassDgResponse> resultQueue;

  /**
   * Constructs GassDgClient and starts connecting.
   *
   * @param context The context.
   * @param apiId Not used.
   * @param requestType The request type sent to the service.
   * @param clientId The client id sent to the service.
   * @param tag The tag sent to the service.
   * @param logger Receives event codes and elapsed times.
   */
  public GassDgClient(
      Context context, int apiId, int requestType, String clientId, String tag, EventLogger logger) {
    this.clientId = clientId;
    this.requestType = requestType;
    this.tag = tag;
    this.logger = logger;
    this.workerThread = new HandlerThread("GassDGClient");
    workerThread.start();
    this.startTimeMillis = System.currentTimeMillis();
    this.connectionClient =
        new ConnectionClient(
            context, workerThread.getLooper(), this, this, 19621000);
    this.resultQueue = new LinkedBlockingQueue<>();
    this.connectionClient.checkAvailabilityAndConnect();
  }

  /** Returns the response queued when the connection fails or is suspended. */
  public static GassDgResponse failureResponse() {
    return new GassDgResponse(1, null, 1);
  }

  @Override
  public final void onConnected(Bundle connectionHint) {
    RemoteTransactor remoteTransactor = null;
    try {
      remoteTransactor = connectionClient.getServiceInterface();
    } catch (IllegalStateException | DeadObjectException ex) {
      // Handled below: a failure response is queued.
    }
    if (remoteTransactor != null) {
      try {
        GassDgRequest gassDgRequest = new GassDgRequest(requestType, clientId, tag);
        Parcel data = remoteTransactor.obtainParcel();
        ParcelUtil.writeParcelable(data, gassDgRequest);
        Parcel reply = remoteTransactor.transact(3, data);
        GassDgResponse gassDgResponse = ParcelUtil.readParcelable(reply, GassDgResponse.CREATOR);
        reply.recycle();
        logEvent(5011, startTimeMillis, null);
        resultQueue.put(gassDgResponse);
      } catch (Throwable th) {
        logEvent(2010, startTimeMillis, new Exception(th));
      } finally {
        disconnectClient();
        workerThread.quit();
      }
    } else {
      resultQueue.offer(failureResponse());
      disconnectClient();
      workerThread.quit();
    }
  }

  // Disconnects.
  public final void disconnectClient() {
    if (connectionClient != null) {
      if (connectionClient.isConnected() || connectionClient.isConnecting()) {
        connectionClient.disconnect();
      }
    }
  }

  public final void logEvent(int eventCode, long startTimeMillis, Exception ex) {
    logger.record(eventCode, System.currentTimeMillis() - startTimeMillis, ex);
  }

  @Override
  public final void onConnectionFailed(ConnectionResult result) {
    try {
      logEvent(4012, startTimeMillis, null);
      resultQueue.put(failureResponse());
    } catch (InterruptedException e) {
      // Ignored.
    }
  }

  @Override
  public final void onConnectionSuspended(int cause) {
    try {
      logEvent(4011, startTimeMillis, null);
      resultQueue.put(failureResponse());
    } catch (InterruptedException e) {
      // Ignored.
    }
  }
}
