package unnamed;

import android.app.Application;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import videodownloader.video.downloader.app.VDApplication;

/**
 * Writes the downloads page, downloads.html, listing the newest finished downloads, and gives its
 * file URL.
 */
public final class DownloadsLoader {
    public Application application;
    public AppSettings settings;
    public BookmarkSource bookmarkSource;

    public DownloadsLoader() {
        VDApplication.getAppComponent().injectDownloadsLoader(this);
    }

    /**
     * Nothing runs until the returned Task is started; the file is rewritten on every run.
     */
    public Task<String> load() {
        return Task.create(new Action() {
            @Override
            public void onResult(Object o) {
                Emitter<String> emitter = (Emitter<String>) o;
                List<MediaItem> items = new ArrayList<>();
                // Only page 0 is listed, so older downloads beyond the first page do not appear.
                for (ModelVideo video : RecordDao.getDownloadedPage(application, 0)) {
                    items.add(new MediaItem("file://" + video.getFilePath(application), video.getDecodedFileName()));
                }
                File file = new File(application.getFilesDir(), "downloads.html");
                try {
                    TabsLoader.writePage(file, "Downloads", items);
                    // Emits only after the write succeeded; a failed write is logged and emits
                    // nothing.
                    emitter.emit("file://" + file.getPath());
                } catch (IOException e) {
                    CrashLogger.logException(application, "aak b " + e.toString());
                }
                // Called on both paths, so a subscriber is never left waiting after a failed
                // write.
                emitter.complete();
            }
        });
    }
}
