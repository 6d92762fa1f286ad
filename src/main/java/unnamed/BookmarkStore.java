/*
 * Reads legacy bookmarks from a file in app storage that holds one JSON object per line, turning
 * each line into a MediaItem. A line that fails to parse is logged and skipped. An I/O failure
 * returns the items read so far and leaves the file in place. A read that reaches the end deletes
 * the file.
 */
package unnamed;

import android.app.Application;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import videodownloader.video.downloader.R;

@Deprecated
public final class BookmarkStore {
    Repository repository;
    BookmarkSource bookmarkSource;
    AppSettings settings;

    public static List<MediaItem> loadBookmarks(Application application) {
        File file = new File(application.getFilesDir(), "bookmarks.dat");
        ArrayList<MediaItem> bookmarks = new ArrayList<>();
        FileInputStream inputStream = null;
        BufferedReader reader = null;
        try {
            // A missing file, or a directory with that name, yields an empty list and deletes
            // nothing.
            if (!file.exists() || !file.isFile()) {
                return bookmarks;
            }
            inputStream = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                try {
                    // Each line needs string keys title, url and folder and an integer key order.
                    // A missing key or malformed text throws JSONException, which drops only that
                    // line. For example, a three-line file with a truncated second line yields two
                    // items.
                    JSONObject json = new JSONObject(line);
                    MediaItem item = new MediaItem();
                    item.setTitle(json.getString("title"));
                    item.setLink(json.getString("url"));
                    item.setSource(json.getString("folder"));
                    item.count = json.getInt("order");
                    // Every loaded bookmark gets the same drawable icon, whatever its source.
                    item.icon = R.drawable.d3;
                    bookmarks.add(item);
                } catch (JSONException exception) {
                    CrashLogger.logException(application, "aap a " + line + "," + exception.toString());
                }
            }
        } catch (IOException exception) {
            CrashLogger.logException(application, "aap b " + exception.toString());
            // The file is kept so the next start reads it again; bookmarks already stored are
            // skipped then.
            return bookmarks;
        } finally {
            // The reader is closed before the stream it wraps. Both closes run on every exit path,
            // including the early returns.
            CommonUtils.closeQuietly(reader);
            CommonUtils.closeQuietly(inputStream);
        }
        // The legacy bookmarks file is removed once it has been read to the end.
        file.delete();
        return bookmarks;
    }
}
