// Stand-in for com.google.android.gms.tasks.OnSuccessListener.
package unnamed;

public interface OnSuccessListener<T> {
  void onSuccess(T result);
}
