/*
 * Gates downloads on the write-storage permission: confirm returns at once when it is held, and
 * otherwise parks the callback in a static field and starts the permission request.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * The storage-permission gate before anything is written to the download folder. confirm answers
 * true when the permission is held; otherwise it asks for it and keeps the callback, which
 * BaseDownloadActivity runs once the permission is granted (request code 12).
 */
public final class ConfirmDialog {
    /**
     * Static and single: a second confirm before the first grant replaces the pending callback, so
     * only the latest one runs.
     */
    public static ConfirmCallback callback;

    public interface ConfirmCallback {
        void onConfirmed();
    }

    public static boolean confirm(Activity activity, ConfirmCallback confirmCallback) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The callback is stored only when permission is missing; when confirm returns true the
        // caller goes ahead itself.
        callback = confirmCallback;
        request(activity);
        return false;
    }

    public static void request(Activity activity) {
        // Can be called on its own to ask again; it leaves the stored callback as it is.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12);
    }
}
