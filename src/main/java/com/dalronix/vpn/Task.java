package com.dalronix.vpn;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import java.util.concurrent.Executor;

/**
 * Result of an asynchronous operation.
 *
 * <p>The default implementations of the optional methods throw
 * {@link UnsupportedOperationException}.
 *
 * @param <TResult> The type of the object the Task holds
 */
public abstract class Task<TResult> {

  /** Returns the exception of the operation, or null. */
  @RecentlyNullable
  public abstract Exception getException();

  /** Returns whether the task succeeded. */
  public abstract boolean isSuccessful();

  /** Returns whether the task was canceled. */
  public abstract boolean isCanceled();

  /** Returns whether the task has completed. */
  public abstract boolean isComplete();

  /** Returns the result. */
  @RecentlyNonNull
  public abstract TResult getResult();

  /** Returns the result; takes the exception type the caller expects. */
  @RecentlyNonNull
  public abstract <X extends Throwable> TResult getResult(@RecentlyNonNull Class<X> exceptionType);

  /** Adds an OnSuccessListener. */
  public abstract Task<TResult> addOnSuccessListener(
      @RecentlyNonNull Executor executor, @RecentlyNonNull OnSuccessListener<? super TResult> listener);

  /** Adds an OnFailureListener. */
  public abstract Task<TResult> addOnFailureListener(
      @RecentlyNonNull Executor executor, @RecentlyNonNull OnFailureListener listener);

  /** Adds an OnCompleteListener. */
  public Task<TResult> addOnCompleteListener(@RecentlyNonNull OnCompleteListener<TResult> listener) {
    throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
  }

  /** Adds an OnCanceledListener. */
  public Task<TResult> addOnCanceledListener(
      @RecentlyNonNull Executor executor, @RecentlyNonNull OnCanceledListener listener) {
    throw new UnsupportedOperationException("addOnCanceledListener is not implemented");
  }

  /** Returns a new Task based on the previous task's result. */
  public <T> Task<T> onSuccessTask(
      @RecentlyNonNull Executor executor, @RecentlyNonNull SuccessContinuation<TResult, T> future) {
    throw new UnsupportedOperationException("onSuccessTask is not implemented");
  }

  /** Returns a new Task based on the previous task result. */
  public <X> Task<X> continueWith(@RecentlyNonNull Continuation<TResult, X> future) {
    throw new UnsupportedOperationException("continueWith is not implemented");
  }

  /** Returns a new Task based on the previous task result. */
  public <X> Task<X> continueWith(@RecentlyNonNull Executor executor, @RecentlyNonNull Continuation<TResult, X> future) {
    throw new UnsupportedOperationException("continueWith is not implemented");
  }

  /** Returns a new Task based on the previous task result. */
  public <X> Task<X> continueWithTask(@RecentlyNonNull Continuation<TResult, Task<X>> future) {
    throw new UnsupportedOperationException("continueWithTask is not implemented");
  }

  /** Returns a new Task based on the previous task result. */
  public <X> Task<X> continueWithTask(
      @RecentlyNonNull Executor executor, @RecentlyNonNull Continuation<TResult, Task<X>> future) {
    throw new UnsupportedOperationException("continueWithTask is not implemented");
  }

}
