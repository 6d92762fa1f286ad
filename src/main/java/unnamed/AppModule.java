/*
 * Holds the VDApplication that the module factories read on each get().
 */
package unnamed;

import videodownloader.video.downloader.app.VDApplication;

public class AppModule {

    final VDApplication application;

    public AppModule(final VDApplication application) {
        this.application = application;
    }
}
