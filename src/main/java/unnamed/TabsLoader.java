package unnamed;

import android.app.Application;
import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import videodownloader.video.downloader.app.VDApplication;

/**
 * Writes the history page, history.html, from the visited pages and gives its file URL.
 */
public final class TabsLoader {
    /**
     * The same name is used by load and TabsClearTask, so both act on one file in the files
     * directory.
     */
    static final String FILENAME = "history.html";

    public Application application;

    public TabsLoader() {
        // Injection fills application here, before any load() callback reads it.
        VDApplication.getAppComponent().injectTabsLoader(this);
    }

    public Task<String> load() {
        return Task.create(new Action() {
            @Override
            public void onResult(Object o) {
                final Emitter<String> emitter = (Emitter<String>) o;
                Task<List<MediaItem>> history = VDApplication.getInstance().videoDao.getAllHistory();
                history.subscribe(new ResultCallback<List<MediaItem>>() {
                    @Override
                    public void onResult(List<MediaItem> items) {
                        File file = new File(application.getFilesDir(), FILENAME);
                        try {
                            writePage(file, "History", items);
                            // The URL is emitted only after the page is fully written. On
                            // IOException nothing is emitted and the error is logged instead.
                            emitter.emit("file://" + file.getPath());
                        } catch (IOException e) {
                            CrashLogger.logException(application, "aak a " + e.toString());
                        }
                        // complete() runs after both success and failure, so a subscriber always
                        // sees completion, with or without a value.
                        emitter.complete();
                    }
                });
            }
        });
    }

    /**
     * A page with one link per item, titled by the item's title or else its link.
     */
    static void writePage(File file, String title, List<MediaItem> items) throws IOException {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>")
                .append(title).append("</title></head><body><h3>").append(title).append("</h3><ul>");
        for (MediaItem item : items) {
            // A null or empty title falls back to the link. For example, title "" with link x
            // shows x. Both href and label are HTML-escaped, so quotes or angle brackets in them
            // stay text.
            String label = TextUtils.isEmpty(item.title) ? item.link : item.title;
            html.append("<li><a href=\"").append(TextUtils.htmlEncode(item.link)).append("\">")
                    .append(TextUtils.htmlEncode(label)).append("</a></li>");
        }
        html.append("</ul></body></html>");
        // Append mode is false, so each load overwrites the previous page instead of adding to it.
        FileWriter writer = new FileWriter(file, false);
        try {
            writer.write(html.toString());
        } finally {
            CommonUtils.closeQuietly(writer);
        }
    }

    /**
     * Deletes the history page, as the panic exit does.
     */
    public static final class TabsClearTask implements JobListener {
        private final Application application;

        public TabsClearTask(Application application) {
            this.application = application;
        }

        @Override
        public void onJob(Object emitter) {
            // The result of delete is ignored. complete() is signalled whether or not the file
            // existed.
            new File(application.getFilesDir(), FILENAME).delete();
            ((JobEmitter) emitter).complete();
        }
    }
}
