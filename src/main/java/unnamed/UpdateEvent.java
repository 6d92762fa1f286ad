/*
 * Immutable carrier of one URL string, with no other data.
 */
package unnamed;

/**
 * Asks the browser to open url in a new tab.
 */
public final class UpdateEvent {
    public final String url;

    public UpdateEvent(String url) {
        this.url = url;
    }
}
