package unnamed;

import videodownloader.video.downloader.app.VDApplication;

/**
 * Emits the number of saved sites, then finishes.
 */
public final class CountSitesAction implements ValueAction {
    public CountSitesAction() {
    }

    @Override public final void perform(Object o) {
        ValueEmitter valueEmitter = (ValueEmitter) o;
        valueEmitter.emit(VDApplication.getAppComponent().getSiteManager().countSites());
        valueEmitter.finish();
    }
}
