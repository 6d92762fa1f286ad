package unnamed;

import videodownloader.video.downloader.app.VDApplication;

/**
 * Deletes every saved site row whose url equals the given site.
 */
public final class DeleteSiteAction implements Action {
    final String site;

    public DeleteSiteAction(String site) {
        this.site = site;
    }

    @Override public final void perform(Object o) {
        Emitter emitter = (Emitter) o;
        VDApplication.getAppComponent().getSiteManager().deleteSite(this.site);
        // Called only after the delete returns.
        emitter.finish();
    }
}
