/*
 * Keeps one process-wide map of download tasks by key, and posts a DownloadListEvent on the
 * default EventBus when adding, removing or clearing changes it. The same map decides whether the
 * wake lock can go: releaseWakeLockIfIdle scans it through hasActiveTask, and it releases and
 * drops the lock only when no task has an active status.
 */
package unnamed;

import android.os.PowerManager;
import android.text.TextUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public final class DownloadQueue {
    private static DownloadQueue instance;
    private HashMap<String, DownloadTask> tasks = new HashMap<>();
    PowerManager.WakeLock wakeLock;


    /**
     * The instance is created lazily on the first call, and later calls return the same object.
     */
    public static DownloadQueue getInstance() {
        if (instance == null) {
            instance = new DownloadQueue();
        }
        return instance;
    }

    public int size() {
        return tasks != null ? tasks.size() : 0;
    }

    /**
     * Returns the map itself, so entries changed through it post no DownloadListEvent.
     */
    public HashMap<String, DownloadTask> getTasks() {
        if (tasks == null)
            tasks = new HashMap<>();
        return tasks;
    }

    public synchronized void addTask(String key, DownloadTask task) {
        if (tasks == null)
            tasks = new HashMap<>();

        // Empty keys, null tasks and keys already present are ignored, so the first task stored
        // for a key stays and no event is posted.
        if (!TextUtils.isEmpty(key) && task != null && !tasks.containsKey(key)) {
            tasks.put(key, task);
            EventBus.getDefault().post(new DownloadListEvent());
        }
    }

    /**
     * Forgets every task, as when the app's state is wiped.
     */
    public synchronized void clear() {
        if (tasks != null && !tasks.isEmpty()) {
            tasks.clear();
            EventBus.getDefault().post(new DownloadListEvent());
        }
    }

    public void removeTask(String key) {
        // The event is posted for any non-empty key, even when no task was stored under it.
        if (tasks != null && !TextUtils.isEmpty(key)) {
            tasks.remove(key);
            EventBus.getDefault().post(new DownloadListEvent());
        }
    }

    public final void releaseWakeLockIfIdle() {
        try {
            // While any task is active the lock is kept. After a release the field is set to null,
            // so a later call has nothing left to release.
            if (hasActiveTask()) {
            } else {
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                wakeLock = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // A task counts as active while its status is 1, 2, 3, 5 or 6
    private boolean hasActiveTask() {
        if (tasks == null)
            return false;

        try {
            for (String key : tasks.keySet()) {
                DownloadTask task = tasks.get(key);
                if (task != null && (task.getStatus() == 1 ||
                        task.getStatus() == 2 ||
                        task.getStatus() == 6 ||
                        task.getStatus() == 5||
                        task.getStatus() == 3)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
