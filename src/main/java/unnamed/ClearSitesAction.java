/*
 * Job that deletes every saved site from the application's site database and then completes the
 * emitter it receives as its argument.
 */
package unnamed;

import videodownloader.video.downloader.app.VDApplication;

public final class ClearSitesAction implements JobListener {
    public ClearSitesAction() {
    }

    @Override public final void onJob(Object o) {
        JobEmitter emitter = (JobEmitter) o;
        VDApplication.getAppComponent().getSiteDatabase().clearSites();
        emitter.complete();
    }
}
