// Stand-in for com.google.android.gms.tasks.OnCompleteListener.
package unnamed;

public interface OnCompleteListener<T> {
  void onComplete(RemoteTask<T> task);
}
