/*
 * Builds a new list on every call from the folder that FileUtils.getSaveDir names. Only plain
 * files whose extension FileTypes reports as video are kept. Nothing is cached between calls, and
 * subfolders are not searched.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the video files (file kind 2) in the download folder as items: link is the file's path, title its name
 * and source its folder.
 */
public final class MediaScanner {
    /**
     * withIcon gives each item the default icon.
     */
    public static List<MediaItem> scan(Context context, boolean withIcon) {
        List<MediaItem> items = new ArrayList<>();
        // listFiles returns null when the path is not a readable directory, so the scan then
        // yields an empty list instead of throwing.
        File[] files = new File(FileUtils.getSaveDir(context)).listFiles();
        if (files == null) {
            return items;
        }
        for (File file : files) {
            String name = file.getName();
            // The extension is the text after the last dot. A name with no dot gives lastIndexOf
            // -1, so the whole name is tested: "clip" is checked as "clip".
            if (file.isFile() && FileTypes.getInstance().isVideo(name.substring(name.lastIndexOf('.') + 1))) {
                MediaItem item = withIcon ? new MediaItem(file.getPath(), file.getName(), (byte) 0)
                        : new MediaItem(file.getPath(), file.getName());
                item.setSource(file.getParent());
                items.add(item);
            }
        }
        return items;
    }
}
