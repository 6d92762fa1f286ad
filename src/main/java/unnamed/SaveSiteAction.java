/*
 * Job that stores a site's url and title in the site database, rewriting the title when the url is
 * already saved, and then completes the emitter it receives.
 */
package unnamed;

import videodownloader.video.downloader.app.VDApplication;

public final class SaveSiteAction implements JobListener {
    final String url;
    final String title;

    public SaveSiteAction(String url, String title) {
        this.url = url;
        this.title = title;
    }

    @Override public final void onJob(Object o) {
        JobEmitter emitter = (JobEmitter) o;
        VDApplication.getAppComponent().getSiteDatabase().saveSite(this.url, this.title);
        emitter.complete();
    }
}
