/*
 * Result handler for a bookmark-add task in HomeActivity. On true it refreshes the activity's
 * suggestion, bookmark and asset-tab views and shows one toast; otherwise it shows another.
 */
package videodownloader.video.downloader.activity;

import android.widget.Toast;

import unnamed.ResultCallback;

import videodownloader.video.downloader.R;

/**
 * Raw ResultCallback, so onResult receives Object and does its own cast.
 */
final class BookmarkAddedCallback extends ResultCallback {
    final HomeActivity activity;
    final String text;

    BookmarkAddedCallback(HomeActivity activity, String str) {
        this.activity = activity;
        this.text = str;
    }

    @Override
    public final void onResult(Object obj) {
        // A value that isn't a Boolean throws here. Null or false falls through to the R.string.af
        // toast.
        Boolean result = (Boolean) obj;
        if (Boolean.TRUE.equals(result)) {
            this.activity.suggestionAdapter.loadSuggestions();
            this.activity.bookmarksFragment.onStart();
            this.activity.reloadAssetTabs(false);
            // Refreshes suggestions, bookmarks and asset tabs before the R.string.ga toast.
            Toast.makeText(this.activity, this.activity.getString(R.string.ga), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.activity, this.activity.getString(R.string.af), Toast.LENGTH_SHORT).show();
    }
}
