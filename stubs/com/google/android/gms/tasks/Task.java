// Stand-in for com.google.android.gms.tasks.Task (Play services Tasks API), as a Remote Config
// fetch returns it: it is already complete, and each listener runs on the main thread.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Task<T> {
  private static final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final T result;

  public Task(T result) {
    this.result = result;
  }

  public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
    mainHandler.post(new Runnable() {
      @Override public void run() {
        listener.onComplete(Task.this);
      }
    });
    return this;
  }

  /**
   * Always called here, since the task never fails; the Tasks API runs this only on success.
   */
  public Task<T> addOnSuccessListener(final OnSuccessListener<? super T> listener) {
    mainHandler.post(new Runnable() {
      @Override public void run() {
        listener.onSuccess(result);
      }
    });
    return this;
  }
}
