/*
 * Holds one lazily created instance with no state; getInstance only makes sure that instance
 * exists.
 */
package unnamed;

public final class DownloadGuard {

    private static DownloadGuard instance;

    private DownloadGuard() {

    }

    public static DownloadGuard getInstance() {
        if (instance == null) {
            instance = new DownloadGuard();
        }
        return instance;
    }

}
