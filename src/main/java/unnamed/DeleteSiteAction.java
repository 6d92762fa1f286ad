/*
 * Job that removes every saved row whose url equals the given string and then completes the
 * emitter it receives as its argument.
 */
package unnamed;

import videodownloader.video.downloader.app.VDApplication;

public final class DeleteSiteAction implements JobListener {
    final String site;

    public DeleteSiteAction(String site) {
        this.site = site;
    }

    @Override public final void onJob(Object o) {
        JobEmitter emitter = (JobEmitter) o;
        VDApplication.getAppComponent().getSiteDatabase().deleteSite(this.site);
        emitter.complete();
    }
}
