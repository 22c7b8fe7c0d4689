/*
 * Robolectric tests for the app's bound-service clients and its small helper types. The register
 * helper installs a fake Binder for an intent action aimed at the gms package. Each transaction
 * appends its code, then whatever the reader lambda pulls from the parcel, to the shared sent
 * list, so a test checks a whole call sequence with one list comparison. The logger keeps only
 * event codes, in codes. Service tests build the client, idle the main looper so the bind
 * completes, then compare the reply, sent and codes.
 */
package com.dalronix.vpn;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.animation.ValueAnimator;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.*;
import android.webkit.JsResult;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.BiFunction;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
  final Application app = RuntimeEnvironment.getApplication();
  /**
   * Copy-on-write lists, because GassDgClient's worker thread can append while the test thread
   * reads.
   */
  final List<Object> sent = new CopyOnWriteArrayList<>();
  final List<Integer> codes = new CopyOnWriteArrayList<>();
  /**
   * Only the code is kept, so assertions never depend on elapsed time or on which exception was
   * passed.
   */
  final EventLogger logger = new EventLogger() {
    @Override public void record(int code, long elapsedMillis, Exception e) { codes.add(code); }
  };

  // A service binder for the action: each transaction's code and what `read` takes go to `sent`.
  void register(String action, String descriptor, BiFunction<Integer, Parcel, List<?>> read, Parcelable reply) {
    Binder service = new Binder() {
      @Override protected boolean onTransact(int code, Parcel data, Parcel out, int flags) {
        // enforceInterface throws when the token the client wrote first differs from descriptor,
        // so a wrong descriptor fails the call instead of recording it.
        data.enforceInterface(descriptor);
        sent.add(code);
        // The reader gets the code so that one lambda can parse a different argument layout per
        // transaction, as the sign-in test does.
        sent.addAll(read.apply(code, data));
        // The no-exception header goes before the reply so the caller's exception check passes,
        // then the reply is written; the sign-in test passes null here.
        out.writeNoException();
        ParcelUtil.writeParcelable(out, reply);
        return true;
      }
    };
    // From here on, binding an intent with this action and the gms package hands this binder to
    // the client.
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        new Intent(action).setPackage("com.google.android.gms"), new ComponentName("gms", action), service);
  }

  @Test
  public void gassDgClientSendsTheRequestAndQueuesTheReply() throws Exception {
    // The reader unpacks the request and reports its type, client id and tag.
    register("com.google.android.gms.gass.START", "com.google.android.gms.gass.internal.IGassService", (code, data) -> {
      GassDgRequest request = ParcelUtil.readParcelable(data, GassDgRequest.CREATOR);
      return asList(request.requestType, request.clientId, request.tag);
    }, new GassDgResponse(1, new byte[] {7}, 0));
    // The 2 passed here comes back as requestType: sent becomes 3 (transaction code), 2,
    // "client-1", "tag-1".
    GassDgClient client = new GassDgClient(app, 0, 2, "client-1", "tag-1", logger);
    // The bind callback is queued on the main looper, so it runs only when the looper idles.
    shadowOf(Looper.getMainLooper()).idle();
    // poll returns null after 5 s, so a reply that never arrives fails here rather than hanging.
    assertArrayEquals(new byte[] {7}, client.resultQueue.poll(5, TimeUnit.SECONDS).data);
    // Joining the worker lets the final check see the thread finished and the connection closed
    // after the single request.
    client.workerThread.join(5000);
    assertEquals(asList(3, 2, "client-1", "tag-1"), sent);
    assertEquals(asList(5011), codes);
    assertFalse(client.workerThread.isAlive() || client.connectionClient.isConnected());
  }

  @Test
  public void gassDgClientQueuesAFailureWhereTheServiceCannotBeBound() throws Exception {
    // bindService now reports failure for this action, so no binder is ever delivered.
    shadowOf(app).declareActionUnbindable("com.google.android.gms.gass.START");
    GassDgClient client = new GassDgClient(app, 0, 2, "client-1", "tag-1", logger);
    GassDgResponse response = client.resultQueue.poll(5, TimeUnit.SECONDS);
    // The worker is stopped by hand because nothing here waits for it to end.
    client.workerThread.quit();
    // On a bind failure the client queues its own reply, version 1 with no data and status 1, and
    // logs 4012 instead of 5011.
    assertEquals(asList(1, null, 1), asList(response.versionCode, response.data, response.status));
    assertEquals(asList(4012), codes);
  }

  final List<SignInResponse> responses = new ArrayList<>();
  /**
   * Collects each response handed back by the client, in order.
   */
  final CallbackBinder callbacks = new CallbackBinder() {
    @Override public void onSignInComplete(SignInResponse response) { responses.add(response); }
  };

  SignInClient signInClient(String packageName) {
    GoogleApiClient.ConnectionCallbacks none = new GoogleApiClient.ConnectionCallbacks() {
      @Override public void onConnected(Bundle hint) { }
      @Override public void onConnectionSuspended(int cause) { }
    };
    // The 5 given to ClientSettings reappears as an argument in every recorded sign-in call below.
    return new SignInClient(app, Looper.getMainLooper(), new ClientSettings(null, 5, packageName), new Bundle(), none, r -> { });
  }

  @Test
  public void signInClientSendsItsCallsToTheService() {
    Storage.getInstance(app).saveDefaultGoogleSignInAccount(GoogleSignInAccount.createDefault(), GoogleSignInOptions.DEFAULT_SIGN_IN);
    GoogleSignInAccount saved = Storage.getInstance(app).getSavedDefaultGoogleSignInAccount();
    ClassLoader loader = getClass().getClassLoader();
    // The layout is chosen by code: 12 reads six values, 9 reads a binder and two ints, and any
    // other code reads one int; the reply is null.
    register("com.google.android.gms.signin.service.START", "com.google.android.gms.signin.internal.ISignInService", (code, data) -> code == 12
        ? asList(data.readInt(), data.readInt(), data.readParcelable(loader), data.readInt(), data.readParcelable(loader), data.readStrongBinder())
        : code == 9 ? asList(data.readStrongBinder(), data.readInt(), data.readInt()) : asList(data.readInt()), null);
    SignInClient client = signInClient("com.example.caller");
    // The client must be connected and the looper idled before any call, or the call fails (see
    // the code-8 test).
    client.connectClient();
    shadowOf(Looper.getMainLooper()).idle();
    Binder accessor = new Binder();
    client.signIn(callbacks);
    client.sendSessionId();
    client.resolveAccount(() -> accessor, true);
    assertNotNull(saved);
    // Trace: signIn sends 12 with 1, 1, the default account, 5, the saved account and the callback
    // binder; sendSessionId sends 7 with 5; resolveAccount sends 9 with the accessor binder, 5 and
    // 1 for true.
    assertEquals(asList(12, 1, 1, new Account("<<default account>>", "com.google"), 5, saved, callbacks, 7, 5, 9, accessor, 5, 1), sent);
    // A caller package other than the app's own is recorded in the extras under this key.
    assertEquals("com.example.caller", client.getExtras().getString("com.google.android.gms.signin.internal.realClientPackageName"));
    // With the app's own package name, no extra is added.
    assertTrue(signInClient(app.getPackageName()).getExtras().isEmpty());
  }

  @Test
  public void signInClientAnswersCode8WhereTheServiceCallFails() {
    // The call cannot reach the service, so the callback receives a ConnectionResult with status 8
    // instead.
    signInClient("com.example.caller").signIn(callbacks); // not connected
    assertEquals(8, responses.get(0).connectionResult.statusCode);
  }

  @Test
  public void protoMessageDispatchesItsMethods() {
    // The default instance is registered in GeneratedMessageLite's map under its class.
    ProtoMessage message = ProtoMessage.getDefaultInstance();
    assertSame(message, GeneratedMessageLite.defaultInstances.get(ProtoMessage.class));
    // Each dispatch code returns a different thing: 1 the byte 1, 3 a MessageInfo, 4 a new
    // message, 5 a builder, and 6 the default instance itself.
    assertEquals((byte) 1, message.dispatch(1, null, null));
    MessageInfo info = (MessageInfo) message.dispatch(3, null, null);
    assertSame(message, info.defaultInstance);
    assertSame(ProtoFieldVerifier.INSTANCE, info.objects[2]);
    Object created = message.dispatch(4, null, null);
    assertTrue(created instanceof ProtoMessage && created != message);
    assertTrue(message.dispatch(5, null, null) instanceof ProtoMessageBuilder);
    assertSame(message, message.dispatch(6, null, null));
  }

  @Test
  public void providedValueFactoryPairsConfigWithTheSchedulerAndRefusesNone() {
    Config config = new Config();
    // The factory pairs the supplied Config with whatever SchedulerModule.scheduler holds when
    // create runs.
    ProvidedValueFactory factory = new ProvidedValueFactory(() -> config, null);
    SchedulerModule.scheduler = new Scheduler() { };
    ProvidedPair<?, ?> pair = (ProvidedPair<?, ?>) factory.create();
    assertEquals(asList(config, SchedulerModule.scheduler), asList(pair.first, pair.second));
    // With the static scheduler cleared, create refuses to return a pair holding null and throws
    // with this message.
    SchedulerModule.scheduler = null;
    Exception e = assertThrows(NullPointerException.class, factory::create);
    assertEquals("Cannot return null from a non-@Nullable @Provides method", e.getMessage());
  }

  @Test
  public void smallPartsDoTheirOneThing() {
    // Only the abstract methods are implemented, so each inherited default below is exercised as
    // written.
    Task<String> task = new Task<String>() {
      public Exception getException() { return null; }
      public boolean isSuccessful() { return true; }
      public boolean isCanceled() { return false; }
      public boolean isComplete() { return true; }
      public String getResult() { return ""; }
      public <X extends Throwable> String getResult(Class<X> x) { return ""; }
      public Task<String> addOnSuccessListener(Executor e, OnSuccessListener<? super String> l) { return this; }
      public Task<String> addOnFailureListener(Executor e, OnFailureListener l) { return this; }
    };
    // Every listener and continuation default on Task throws UnsupportedOperationException.
    for (ThrowingRunnable call : Arrays.<ThrowingRunnable>asList(() -> task.addOnCompleteListener(null),
        () -> task.addOnCanceledListener(null, null), () -> task.onSuccessTask(null, null), () -> task.continueWith(null),
        () -> task.continueWith(null, null), () -> task.continueWithTask(null), () -> task.continueWithTask(null, null))) {
      assertThrows(UnsupportedOperationException.class, call);
    }

    IOException cause = new IOException();
    // fromCause keeps the cause and marks the error retryable; fromMessage marks it not retryable,
    // and both carry error code 1.
    StatusIOException retryable = StatusIOException.fromCause("lost", cause);
    StatusIOException fatal = StatusIOException.fromMessage("bad");
    assertEquals(asList(true, 1, cause, false, 1),
        asList(retryable.retryable, retryable.errorCode, retryable.getCause(), fatal.retryable, fatal.errorCode));

    boolean[] confirmed = {false};
    // Clicking the listener confirms the JsResult, which reports true to the receiver.
    new JsConfirmClickListener(new JsResult(result -> confirmed[0] = result.getResult())).onClick(null, 0);
    assertTrue(confirmed[0]);

    ValueAnimator animator = ValueAnimator.ofInt(0, 10).setDuration(1000);
    animator.start();
    // endAnimation stops the animator and leaves it on its end value, 10.
    new AnimatorEndAction(null, animator).endAnimation();
    assertEquals(asList(false, 10), asList(animator.isRunning(), animator.getAnimatedValue()));
  }
}
