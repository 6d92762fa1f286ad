/*
 * Ties a badge TextView to one container. bind sets the container, update creates the badge in it
 * when needed, and setCount writes the number and shows or hides the container. Calls must come in
 * that order, since setCount uses the badge that update made.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The count of running downloads, drawn as a badge inside the download button's frame. The frame
 * is hidden while nothing downloads.
 */
public final class DownloadIndicator {
    private final Context context;
    private ViewGroup container;
    private TextView badge;

    public DownloadIndicator(Context context) {
        this.context = context;
    }

    public DownloadIndicator bind(ViewGroup container) {
        if (this.container != container) {
            this.container = container;
            // A new container drops the old badge, so update adds a fresh one; binding the same
            // container again keeps the existing badge.
            this.badge = null;
        }
        return this;
    }

    /**
     * Adds the badge to the bound frame the first time.
     */
    public DownloadIndicator update() {
        if (badge == null) {
            badge = new TextView(context);
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(10.0f);
            badge.setGravity(Gravity.CENTER);
            container.addView(badge, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    public void setCount(int count) {
        badge.setText(String.valueOf(count));
        // For example, a count of 0 hides the frame, and 2 shows it with the text 2.
        container.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
