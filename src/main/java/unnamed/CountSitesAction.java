/*
 * Action that emits the number of rows in the site database and then completes the emitter passed
 * in as its argument.
 */
package unnamed;

import videodownloader.video.downloader.app.VDApplication;

public final class CountSitesAction implements Action {
    public CountSitesAction() {
    }

    @Override public final void onResult(Object o) {
        Emitter valueEmitter = (Emitter) o;
        valueEmitter.emit(VDApplication.getAppComponent().getSiteDatabase().getSiteCount());
        valueEmitter.complete();
    }
}
