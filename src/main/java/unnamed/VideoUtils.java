/*
 * Static helpers for finished downloads. They read media length and APK icons straight from files,
 * and write a record's download state to the database and announce it. Read failures are printed
 * and turned into 0 or null instead of thrown.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;

import org.greenrobot.eventbus.EventBus;

/**
 * Helpers for the finished-downloads list: durations, APK icons and the record's state.
 */
public final class VideoUtils {

    /**
     * The length of a local video or audio file in milliseconds, or 0 when it cannot be read.
     */
    public static long getMediaDuration(String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is a decimal string of milliseconds. A null value gives 0, and
            // non-numeric text throws NumberFormatException, which the catch turns into 0.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                // release runs on every path, and its own failure is swallowed so it cannot
                // replace the returned value.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The icon of the app inside an APK file, or null when the file is not a readable APK.
     */
    public static Drawable loadApkIcon(PackageManager packageManager, String filePath) {
        try {
            PackageInfo info = packageManager.getPackageArchiveInfo(filePath, 0);
            if (info == null || info.applicationInfo == null) {
                return null;
            }
            // Pointing both source paths at the archive lets loadIcon read the icon from the
            // uninstalled file.
            info.applicationInfo.sourceDir = filePath;
            info.applicationInfo.publicSourceDir = filePath;
            return info.applicationInfo.loadIcon(packageManager);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores item.downloadState on its record. A record set back to 1 joins the downloading list.
     */
    public static void updateDownloadState(Context context, ModelVideo item) {
        // A new helper is opened on each call and closed in finally, even when update throws.
        DbHelper helper = new DbHelper(context);
        try {
            SQLiteDatabase database = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("rds", item.downloadState);
            // Writes column rds of the row in r_table whose _id equals item.id. If no row matches,
            // nothing changes and no error is raised.
            database.update("r_table", values, "_id = ?", new String[]{String.valueOf(item.id)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            helper.close();
        }
        // The event depends only on item.downloadState, so it is posted even when the update
        // failed.
        if (item.downloadState == 1) {
            EventBus.getDefault().post(new RecordAddedEvent(item));
        }
    }
}
