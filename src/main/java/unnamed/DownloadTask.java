/*
 * Downloads a record's link into a partial file, then renames it onto the target path and marks
 * the record downloaded. run() holds the task's monitor for its whole length, so a resuming task
 * created with this one as previous waits until it has ended before it reads the partial file's
 * length. Every status change goes through update(), which posts the task on the EventBus and
 * drops positive statuses once paused is set. finish() takes the task out of DownloadQueue, then
 * either stops DownloadService when the queue is empty or, for a run that was resumed, posts
 * nothing.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.PowerManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import videodownloader.video.downloader.app.VDApplication;

/**
 * One download: the record's link into its file, through a partial file that is renamed when
 * the last byte is in. A partial file left by a pause is continued with a Range request. Each
 * change of state is posted as a DownloadStatusEvent; progress at most once a second.
 */
public final class DownloadTask implements Runnable {
    /**
     * Shared by all tasks and used whenever DownloadEngine.config gives no httpFactory.
     */
    private static final OkHttpClient defaultClient = new OkHttpClient.Builder().retryOnConnectionFailure(true).build();

    public Application application;
    public Repository repository;
    private final ModelVideo record;
    private final String path;
    /**
     * Set through update(); the run ends on -3 after the rename, -2 when paused and -1 on any
     * other exception.
     */
    volatile byte status;
    /**
     * Starts at the length of the partial file being continued and grows with each buffer written.
     */
    private volatile long soFarBytes;
    /**
     * Holds -1 while the server sends no length; a finished run then sets it to soFarBytes.
     */
    private volatile long totalBytes;
    /**
     * Set by pause() from another thread; the read loop checks it after each write, so up to one
     * more 8192-byte buffer lands in the file after a pause.
     */
    volatile boolean paused;
    /** The run this one resumes, which may still be ending; a resumed run's end is not the task's. */
    private DownloadTask previous;
    /**
     * Set by a newer task's constructor, and read by finish() to skip stopping the service and
     * posting this run's end.
     */
    private volatile boolean resumed;

    DownloadTask(ModelVideo record, String path, DownloadTask previous) {
        // Fills application and repository first, because run() and finish() read application.
        VDApplication.getAppComponent().injectDownloadTask(this);
        this.record = record;
        this.path = path;
        this.previous = previous;
        if (previous != null) {
            previous.resumed = true;
        }
    }

    public final String getPath() {
        return path;
    }

    public final byte getStatus() {
        return status;
    }

    public final long getSoFarBytes() {
        return soFarBytes;
    }

    public final long getTotalBytes() {
        return totalBytes;
    }

    public final long getSpeed() {
        return SpeedTracker.getSpeed(path, soFarBytes);
    }

    public final ModelVideo getDownloadItem() {
        return record;
    }

    final boolean isActive() {
        // These are the statuses a waiting or running task can have; pause() posts -2 only from
        // them, so a finished or failed task keeps its status.
        return status == 1 || status == 2 || status == 3 || status == 5 || status == 6 || status == 10 || status == 11;
    }

    final void pause() {
        paused = true;
        // The pause shows at once; a task still waiting in the pool ends here, a running one at
        // its next read.
        if (isActive()) {
            update((byte) -2);
        }
    }

    private void update(byte newStatus) {
        if (paused && newStatus > 0) {
            // A paused task reads as paused while its run ends.
            return;
        }
        status = newStatus;
        EventBus.getDefault().post(new DownloadStatusEvent(this));
    }

    @Override
    public final synchronized void run() {
        Context context = application;
        if (previous != null) {
            // Waits until the run this one resumes has written its last bytes.
            synchronized (previous) {
                // Once the monitor is free, the old run has ended, and dropping the reference lets
                // it be collected.
                previous = null;
            }
        }
        // A pause that arrived while the task waited in the pool ends the run before any request
        // is made.
        if (paused) {
            return;
        }
        // Wi-Fi only: the download is held, as paused, until it is resumed on Wi-Fi.
        if (!SettingsStore.getInstance(context).allowMobileDownload && !NetworkUtils.isWifiConnected(context)) {
            update((byte) -2);
            return;
        }
        DownloadQueue queue = DownloadQueue.getInstance();
        synchronized (queue) {
            // The CPU stays awake while downloads run; DownloadQueue releases the lock when the
            // last one ends.
            if (queue.wakeLock == null) {
                queue.wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                        .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "vd:download");
                queue.wakeLock.acquire();
            }
            // Registering before the request lets finish() count this run when it asks for the
            // queue size.
            queue.addTask(path, this);
        }
        update((byte) 6);
        File partial = new File(DownloadFileUtils.getPartialPath(path));
        File parent = partial.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Example: a paused run left 1000 bytes, so this request asks for bytes=1000- and appends
        // to the file.
        long start = partial.exists() ? partial.length() : 0;
        Request.Builder request = new Request.Builder().url(record.getDownloadLink());
        if (start > 0) {
            request.header("Range", "bytes=" + start + "-");
        }
        if (!TextUtils.isEmpty(record.referer)) {
            request.header("Referer", record.referer);
        }
        if (!TextUtils.isEmpty(record.userAgent)) {
            request.header("User-Agent", record.userAgent);
        }
        OkHttpClient client = DownloadEngine.config != null && DownloadEngine.config.httpFactory != null ? DownloadEngine.config.httpFactory : defaultClient;
        try (Response response = client.newCall(request.build()).execute()) {
            ResponseBody body = response.body();
            // A failed status or a missing body goes to the catch below, which posts -1, or -2 if
            // a pause came in meanwhile.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            // A server that ignores the range sends the whole file again.
            boolean append = response.code() == 206;
            if (!append) {
                start = 0;
            }
            // Example: start 1000 and a 206 body of 4000 bytes give totalBytes 5000; a 200 reply
            // has reset start to 0, so the file is rewritten from the beginning.
            totalBytes = body.contentLength() < 0 ? -1 : start + body.contentLength();
            soFarBytes = start;
            if (totalBytes > 0) {
                record.setSize(totalBytes);
            }
            update((byte) 2);
            SpeedTracker.recordBytes(path, soFarBytes);
            long lastPost = System.currentTimeMillis();
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(partial, append)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    soFarBytes += n;
                    SpeedTracker.recordBytes(path, soFarBytes);
                    // The check comes after the write, so the bytes just read stay in the partial
                    // file for the next resume.
                    if (paused) {
                        break;
                    }
                    // Reads come far more often than this; the check keeps progress posts to one
                    // per second.
                    if (System.currentTimeMillis() - lastPost >= 1000) {
                        lastPost = System.currentTimeMillis();
                        update((byte) 3);
                    }
                }
            }
            // The partial file stays in place, and a later task continues it with a Range request.
            if (paused) {
                finish((byte) -2);
                return;
            }
            if (totalBytes < 0) {
                totalBytes = soFarBytes;
            }
            File target = new File(path);
            // Clears the path before the rename; a failed rename throws, and the catch posts -1.
            target.delete();
            if (!partial.renameTo(target)) {
                throw new IOException("rename failed: " + path);
            }
            record.downloadState = 2;
            RecordDao.getInstance().markDownloaded(context, record.getFileName());
            SettingsStore.getInstance(context).downloadedCount++;
            if (SettingsStore.getInstance(context).syncToGallery) {
                MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
            }
            SpeedTracker.remove(path);
            finish((byte) -3);
        } catch (Exception e) {
            e.printStackTrace();
            if (DownloadEngine.config != null && DownloadEngine.config.errorReporter != null) {
                DownloadEngine.config.errorReporter.report(e);
            }
            // A stream closed by a pause ends as paused, and any other exception as failed.
            finish(paused ? (byte) -2 : (byte) -1);
        }
    }

    private void finish(byte newStatus) {
        // Runs for every end, resumed or not. A resuming task waits on this run's monitor, so its
        // addTask under the same path always comes after this removal.
        DownloadQueue.getInstance().removeTask(path);
        DownloadQueue.getInstance().releaseWakeLockIfIdle();
        if (resumed) {
            // The new run takes this one's place in the queue, and the task's state is its own.
            return;
        }
        // The service stops only when no other download is left in the queue.
        if (DownloadQueue.getInstance().size() == 0) {
            application.stopService(new Intent(application, DownloadService.class));
        }
        update(newStatus);
    }
}
