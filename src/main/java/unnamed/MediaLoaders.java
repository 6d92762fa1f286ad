/*
 * Wraps site saves as Loaders.
 */
package unnamed;

/**
 * Loaders for the saved sites.
 */
public final class MediaLoaders {

    /**
     * Saves a site through SaveSiteAction; the loader completes when it is stored.
     */
    public static Loader create(String url, String title) {
        // The Loader runs nothing until start() or subscribe() is called.
        return Loader.create(new SaveSiteAction(url, title));
    }
}
