package unnamed;

import videodownloader.video.downloader.app.VDApplication;

/**
 * Clears all saved sites, then finishes the emitter.
 */
public final class ClearSitesAction implements Action {
    public ClearSitesAction() {
    }

    @Override public final void perform(Object o) {
        Emitter emitter = (Emitter) o;
        VDApplication.getAppComponent().getSiteManager().clearSites();
        // Not reached if clearSites throws.
        emitter.finish();
    }
}
