/*
 * One final int, set at construction, tells receivers which of the four views to refresh.
 */
package unnamed;

/**
 * Asks one view to refresh: type 0 the downloading list, 1 the downloaded list, 2 the ad in the
 * download sheet, 3 the ad on the home page.
 */
public final class RefreshEvent {
    public final int type;

    public RefreshEvent(int type) {
        this.type = type;
    }
}
