package unnamed;

/**
 * The videos found for the page at url: state is their count (0 for none); animate 1 shakes the
 * download icon.
 */
public final class DownloadEvent {
    public final int state;
    public final String url;
    public int animate;

    public DownloadEvent(int state, String url) {
        this.state = state;
        this.url = url;
    }
}
