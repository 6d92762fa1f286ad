/*
 * An immutable pair of page url and search state, both set once in the constructor.
 */
package unnamed;

/**
 * The video search for the page at url changed state: 1 finished, 2 failed.
 */
public final class DownloadStateEvent {
    public final String url;
    public final int state;

    public DownloadStateEvent(String url, int state) {
        this.url = url;
        this.state = state;
    }
}
