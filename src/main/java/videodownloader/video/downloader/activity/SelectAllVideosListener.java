/*
 * Marks every visible video in the download sheet as selected or unselected when the select-all
 * box changes, then refreshes the list and logs the choice. The completed flag on ModelVideo is
 * the selection mark, and the item-toggle listener flips the same flag.
 */
package videodownloader.video.downloader.activity;

import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ContentAnalytics;
import unnamed.ModelVideo;

final class SelectAllVideosListener implements CompoundButton.OnCheckedChangeListener {
    final HomeActivity activity;
    /**
     * Held by reference, not copied, so the changes land on the caller's ModelVideo objects.
     */
    final ArrayList localhideList;

    SelectAllVideosListener(HomeActivity activity, ArrayList localhideList) {
        this.activity = activity;
        this.localhideList = localhideList;
    }

    @Override
    public final void onCheckedChanged(CompoundButton cb, boolean flag) {
        if (flag) {
            Iterator<ModelVideo> iterator = localhideList.iterator();
            while (iterator.hasNext()) {
                ModelVideo modelvideo = iterator.next();
                // Hidden items keep their current value, so a later download skips them unless
                // they were already set.
                if (!modelvideo.hidden)
                    modelvideo.completed = true;
            }
            // The list is refreshed only when an adapter exists. The model changes stand either
            // way.
            if (activity.downloadListAdapter != null)
                activity.downloadListAdapter.notifyDataSetChanged();
            ContentAnalytics.logContentSelect(activity, "DownloadDraw", "Files Select All");
        } else {
            // This mirrors the select branch with false. For example, with three items of which
            // one is hidden, two become unselected and the hidden one keeps its flag.
            Iterator<ModelVideo> iterator1 = localhideList.iterator();
            while (iterator1.hasNext()) {
                ModelVideo modelvideo1 = iterator1.next();
                if (!modelvideo1.hidden)
                    modelvideo1.completed = false;
            }
            if (activity.downloadListAdapter != null)
                activity.downloadListAdapter.notifyDataSetChanged();
            ContentAnalytics.logContentSelect(activity, "DownloadDraw", "Files Deselect All");
        }
    }
}
