/*
 * SaveTask runs as a job: it writes the url and title through the application's videoDao and
 * passes the outcome to the JobEmitter it is given. Success completes the emitter and failure
 * sends it the error.
 */
package unnamed;

import videodownloader.video.downloader.app.VDApplication;

/**
 * Records visited pages in the history.
 */
public final class PageSaver {

    public static final class SaveTask implements JobListener {
        private final String url;
        private final String title;

        public SaveTask(String url, String title) {
            this.url = url;
            this.title = title;
        }

        @Override
        public void onJob(Object o) {
            final JobEmitter emitter = (JobEmitter) o;
            // A null title is stored as an empty string. The emitter is completed only from the
            // callback, so the job ends when the write does.
            Loader visit = VDApplication.getInstance().videoDao.visitHistoryItem(url, title == null ? "" : title);
            visit.subscribe(new CompletionCallback() {
                @Override
                public void onComplete() {
                    emitter.complete();
                }

                @Override
                public void onError(Throwable e) {
                    emitter.error(e);
                }
            });
        }
    }
}
