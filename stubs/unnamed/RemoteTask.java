// Stand-in for the Play services Task (com.google.android.gms.tasks.Task) that a Remote Config
// fetch returns: it is already complete, and each listener runs on the main thread.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class RemoteTask<T> {
  private static final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final T result;

  RemoteTask(T result) {
    this.result = result;
  }

  public RemoteTask<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
    mainHandler.post(new Runnable() {
      @Override public void run() {
        listener.onComplete(RemoteTask.this);
      }
    });
    return this;
  }

  public RemoteTask<T> addOnSuccessListener(final OnSuccessListener<? super T> listener) {
    mainHandler.post(new Runnable() {
      @Override public void run() {
        listener.onSuccess(result);
      }
    });
    return this;
  }
}
