/*
 * Carries a page's found-video count; count and url are fixed, and animate is set after creation.
 */
package unnamed;

/**
 * The videos found for the page at url: count is how many (0 for none); animate 1 shakes the
 * download icon.
 */
public final class DownloadEvent {
    public final int count;
    public final String url;
    public int animate;

    public DownloadEvent(int count, String url) {
        this.count = count;
        this.url = url;
    }
}
