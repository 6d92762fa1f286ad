/*
 * Derives a task id from a link and a path, and the .temp name of the file being written.
 */
package unnamed;

/**
 * Ids and file names of the engine's downloads.
 */
public final class DownloadFileUtils {

    /**
     * The task id: one link saved to one path always gives the same id.
     */
    public static int generateId(String url, String path) {
        // The path is part of the key, so one link saved to two paths gives two ids.
        return Md5Utils.md5(url + "|" + path).hashCode();
    }

    /**
     * The file a download writes until it is complete.
     */
    public static String getPartialPath(String path) {
        return path + ".temp";
    }
}
