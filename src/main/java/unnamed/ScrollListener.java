/*
 * Drives paging for DownloadedVideosFragment: onScroll records whether the last row is visible,
 * and when scrolling stops there, the next page is loaded.
 */
package unnamed;

import android.widget.AbsListView;

final class ScrollListener implements AbsListView.OnScrollListener {
    final DownloadedVideosFragment fragment;

    ScrollListener(final DownloadedVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(final AbsListView absListView, final int n) {
        // Load the next page once scrolling stops at the end of the list
        if (this.fragment.scrolledToEnd && n == 0) {
            final DownloadedVideosFragment fragment = this.fragment;
            // Raised before appendNewItems, which fetches the page that pageIndex names.
            ++fragment.pageIndex;
            this.fragment.appendNewItems();
        }
    }

    @Override
    public final void onScroll(final AbsListView absListView, final int n, final int n2, final int n3) {
        // True when first visible plus visible count reaches the total, for example 5 + 5 of 10.
        this.fragment.scrolledToEnd = ((n + n2 == n3));
    }
}
