/*
 * Listener with start, per-MediaItem result and finish notifications.
 */
package unnamed;

public interface ProgressCallback {

    void onStart();

    void onResult(MediaItem result);

    void onFinish();

}
