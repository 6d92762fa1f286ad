/*
 * Final holder of the Application; AppHelperFactory calls its package-private constructor.
 */
package unnamed;

import android.app.Application;

/**
 * The application as handed to the browser tab, the bookmarks drawer and the download service.
 */
public final class AppHelper {
    public final Application application;

    AppHelper(Application application) {
        this.application = application;
    }
}
