/*
 * Action that emits the result of looking up the given url in the site database, which is null
 * when nothing matches, and then completes the emitter.
 */
package unnamed;

import videodownloader.video.downloader.app.VDApplication;

public final class GetSiteAction implements Action {
    final String url;

    public GetSiteAction(String str) {
        this.url = str;
    }

    @Override public final void onResult(Object o) {
        Emitter valueEmitter = (Emitter) o;
        valueEmitter.emit(VDApplication.getAppComponent().getSiteDatabase().getSite(this.url));
        valueEmitter.complete();
    }
}
