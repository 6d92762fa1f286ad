/*
 * Helpers around a download record. create fills a new ModelVideo, start stores it through
 * RecordDao and hands it to DownloadEngine, and delete undoes both, also dropping its speed
 * tracking and posting a RecordRemovedEvent. open picks a viewer by file type, and the remaining
 * helpers build a FileProvider URI, format a duration and check the network settings.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import videodownloader.video.downloader.activity.BrowserActivity;
import videodownloader.video.downloader.activity.PreviewImageActivity;
import videodownloader.video.downloader.activity.PreviewVideoActivity;

/**
 * Download records: made, started, deleted and opened here.
 */
public final class DownloadFactory {

    /**
     * A new record in state 1 (queued), saved in the chosen download folder.
     */
    public static ModelVideo create(Context context, String url, String fatherLink, int fileType, String fileName) {
        ModelVideo record = new ModelVideo();
        record.downloadLink = url;
        record.fatherLink = fatherLink;
        record.fileType = fileType;
        record.fileName = fileName;
        // The folder is fixed in the record at creation, from FileUtils.getSaveDir.
        record.fileDir = FileUtils.getSaveDir(context);
        record.downloadState = 1;
        // time is the creation time in epoch milliseconds.
        record.time = System.currentTimeMillis();
        return record;
    }

    /**
     * Stores the record and starts its download.
     */
    public static void start(Context context, ModelVideo record) {
        // The state is reset to 1 before storing, so a record passed in again is stored as queued.
        record.downloadState = 1;
        // Stored before the download starts, so resumePending can find the queued record if the
        // process ends.
        RecordDao.getInstance().insert(context, record);
        DownloadEngine.download(context, record);
    }

    /**
     * Stops the record's download, deletes its file and partial file, and removes the record.
     */
    public static void delete(Context context, ModelVideo record) {
        // The path is taken first because the id comes from link and path; the same pair gives the
        // same id the download used.
        String path = record.getFilePath(context);
        DownloadEngine.clear(DownloadFileUtils.generateId(record.getDownloadLink(), path), path);
        SpeedTracker.remove(path);
        RecordDao.getInstance().deleteById(context, record.id);
        EventBus.getDefault().post(new RecordRemovedEvent(record.id));
    }

    /**
     * Videos and images open in the app's previews, other files in an app that views the type
     * (mimeType, or the one the extension maps to).
     */
    public static void open(Activity activity, ModelVideo record, String mimeType) {
        try {
            Intent intent;
            // fileType 2 opens the video preview and 3 the image preview, each given the whole
            // record under modelVideo.
            if (record.fileType == 2) {
                intent = new Intent(activity, PreviewVideoActivity.class);
                intent.putExtra("modelVideo", record);
            } else if (record.fileType == 3) {
                intent = new Intent(activity, PreviewImageActivity.class);
                intent.putExtra("modelVideo", record);
            } else {
                // A missing type is looked up from the text after the last dot, lower-cased; for
                // example, Song.MP3 gives mp3. A name without a dot is used whole as the
                // extension.
                if (TextUtils.isEmpty(mimeType)) {
                    String name = record.getFileName();
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                            name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US));
                }
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(getUriForFile(activity, record.getFile(activity)), TextUtils.isEmpty(mimeType) ? "*/*" : mimeType);
                // The read grant lets the chosen app open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.logException(activity, "open " + e.toString());
        }
    }

    /**
     * Opens the page in the app's browser.
     */
    public static void openWebsite(Activity activity, String url) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }

    /**
     * A content URI other apps may read, through the app's FileProvider.
     */
    public static Uri getUriForFile(Context context, File file) {
        // The authority is the package name plus .fileprovider, which must match the provider
        // declared for the app.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * A media length (milliseconds) as mm:ss, or h:mm:ss from an hour up.
     */
    public static String formatDuration(long millis) {
        // Sub-second remainders are dropped. For example, 3725000 ms is 3725 s, which gives
        // 1:02:05, and 65000 ms gives 01:05.
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Whether a download started now can run: a network is up, and it is Wi-Fi unless mobile
     * downloads are allowed.
     */
    public static boolean shouldShowTip(Context context) {
        // Wi-Fi is checked only when mobile downloads are not allowed.
        return NetworkUtils.isAnyNetworkConnected(context)
                && (SettingsStore.getInstance(context).allowMobileDownload || NetworkUtils.isWifiConnected(context));
    }
}
