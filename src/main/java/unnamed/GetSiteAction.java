package unnamed;

import videodownloader.video.downloader.app.VDApplication;

/**
 * Emits the site found for this url, then finishes.
 */
public final class GetSiteAction implements ValueAction {
    final String url;

    public GetSiteAction(String str) {
        this.url = str;
    }

    @Override public final void perform(Object o) {
        ValueEmitter valueEmitter = (ValueEmitter) o;
        valueEmitter.emit(VDApplication.getAppComponent().getSiteManager().getSite(this.url));
        // Follows emit, so a subscriber gets the value before completion.
        valueEmitter.finish();
    }
}
