/*
 * Imports scanned video files as records; existing names are skipped, so rerunning the job adds no
 * duplicates.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.List;

import videodownloader.video.downloader.app.VDApplication;

/**
 * Stores each scanned video file as a finished download record (file kind 2), unless a record has its name already.
 */
public final class ListLoadTask implements JobListener {
    private final List<MediaItem> items;

    public ListLoadTask(List<MediaItem> items) {
        this.items = items;
    }

    @Override
    public void onJob(Object emitter) {
        Context context = VDApplication.getInstance();
        for (MediaItem item : items) {
            File file = new File(item.link);
            if (RecordDao.existsByFileName(context, file.getName())) {
                continue;
            }
            ModelVideo record = new ModelVideo();
            // The file's URI stands in as the download link, since the file did not come from a
            // download.
            record.downloadLink = file.toURI().toString();
            record.fileName = file.getName();
            record.fileDir = file.getParent();
            record.fileType = 2;
            record.setSize(file.length());
            record.time = file.lastModified();
            record.downloadState = 2;
            record.completed = true;
            // Any exception here reaches Loader's catch, which reports it through the emitter as
            // an error; records already inserted stay.
            RecordDao.insert(context, record);
        }
        ((JobEmitter) emitter).complete();
    }
}
