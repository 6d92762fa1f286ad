/*
 * Toggles one video's selection in the download sheet when its row is tapped, then refreshes the
 * list and logs the tap.
 */
package videodownloader.video.downloader.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import unnamed.ContentAnalytics;
import unnamed.ModelVideo;

final class ToggleVideoItemClickListener implements AdapterView.OnItemClickListener {
    final HomeActivity activity;
    /**
     * Held by reference, so the toggles change the caller's ModelVideo objects directly.
     */
    final ArrayList localhideList;

    ToggleVideoItemClickListener(HomeActivity activity, ArrayList localhideList) {
        this.activity = activity;
        this.localhideList = localhideList;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes localhideList directly, so the list must match the adapter's order.
        ModelVideo model = (ModelVideo) localhideList.get(position);
        // Toggles the selection only for visible items. Hidden items are left alone, but the click
        // is still logged.
        if (model != null && !model.hidden && activity.downloadListAdapter != null) {
            // completed is the selection mark: a tap turns false into true and true into false.
            model.completed = !model.completed;
            activity.downloadListAdapter.notifyDataSetChanged();
        }
        ContentAnalytics.logContentSelect(activity, "DownloadDraw", "Files Click Item");
    }
}
