/*
 * The two icons are static, so every instance shares them. A new instance starts with the new_tab
 * string as its title and no favicon.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A tab's title and favicon, as the tab sheet shows them.
 */
public final class TabInfo {
    public static Bitmap defaultIcon;
    public static Bitmap incognitoDefaultIcon;

    public final Context context;
    public Bitmap favicon;
    public String title;

    public TabInfo(Context context) {
        this.context = context;
        this.title = context.getString(videodownloader.video.downloader.R.string.new_tab);
    }
}
