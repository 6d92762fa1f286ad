/*
 * Final holder of the Application; only classes in this package can construct it.
 */
package unnamed;

import android.app.Application;

/**
 * The application-wide object the component hands out as getAppManager().
 */
public final class AppManager {
    public final Application application;

    AppManager(Application application) {
        this.application = application;
    }
}
