/*
 * Restarts downloads of stored records through DownloadEngine. resumePending reads the queued
 * records from RecordDao, asks the engine for each one's status, and skips those paused on the
 * downloading screen; DownloadService runs it after a restart.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Set;

/**
 * Resumes stored downloads: one record, or every queued one when the engine becomes ready.
 */
public final class DownloadActionManager {
    private static DownloadActionManager instance;

    private DownloadActionManager() {
    }

    /**
     * The instance holds no state; the work is done by the static methods.
     */
    public static synchronized DownloadActionManager getInstance() {
        if (instance == null) {
            instance = new DownloadActionManager();
        }
        return instance;
    }

    /**
     * Starts the stored record's download again, continuing its partial file.
     */
    public static void resume(Context context, ModelVideo record) {
        DownloadEngine.download(context, record);
    }

    /**
     * Resumes every queued record that is not running, not finished and not paused by the user.
     */
    public static void resumePending(Context context) {
        ArrayList<ModelVideo> queued = RecordDao.getInstance().getQueued(context);
        Set<String> userPaused = DownloadingVideosFragment.getPausedLinks();
        for (ModelVideo record : queued) {
            // Status is looked up by link and file path, so a task not run in this process is
            // judged by its files.
            byte status = DownloadEngine.getStatus(record.getDownloadLink(), record.getFilePath(context));
            // Unknown (0), error (-1) and paused (-2) records resume; active, queued and completed
            // (-3) ones are left alone. A null paused set means no record was paused by the user.
            if ((status == 0 || status == -1 || status == -2) && (userPaused == null || !userPaused.contains(record.getDownloadLink()))) {
                resume(context, record);
            }
        }
    }
}
