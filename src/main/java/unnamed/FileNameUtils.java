/*
 * Builds a file name for a download in the save directory. It picks a base name from the URL
 * guess, the contentDisposition argument or an MD5 of the URL, then replaces forbidden characters
 * and trims long names. It then appends a time-based suffix until no file, partial file, queued
 * item or stored record uses the name. Both naming entry points are synchronized on the class, so
 * two naming calls don't run their conflict checks at the same time.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import java.io.File;

public final class FileNameUtils {
    /**
     * Non-strict form of buildFileName.
     */
    public static synchronized String resolveFileName(final Context context, final String url, final int kind, final String contentType, final String contentDisposition) {
        return buildFileName(context, url, kind, contentType, contentDisposition, false);
    }

    public static synchronized String buildFileName(final Context context, final String url, final int kind, final String contentType, final String contentDisposition, final boolean strict) {
        String candidate;

        // In strict mode a non-empty contentDisposition wins outright and the URL guess is not
        // used. The extension for the kind, from getExtension(kind), is appended, and the whole
        // result is sanitized.
        if (strict) {
            String baseName;
            if (TextUtils.isEmpty(contentDisposition)) {
                // Server gave no filename → derive one
                baseName = guessFileName(url, contentType, null);
                if (TextUtils.isEmpty(baseName)) {
                    // guessFileName returned nothing → use md5 + extension
                    baseName = Md5Utils.md5(url)
                            + FileTypes.getInstance().getExtension(kind);
                }
            } else {
                baseName = contentDisposition
                        + FileTypes.getInstance().getExtension(kind);
            }

            // 1. Sanitise — one call covers everything
            candidate = sanitizeFileName(baseName);

        } else {
            // In non-strict mode the URL guess comes first. The contentDisposition or the MD5 is
            // used only when the guess is empty.
            candidate = guessFileName(url, contentType, null);

            if (TextUtils.isEmpty(candidate)) {
                String baseName;
                if (TextUtils.isEmpty(contentDisposition)) {
                    baseName = Md5Utils.md5(url);
                } else {
                    baseName = sanitizeFileName(contentDisposition);
                }

                candidate = baseName + FileTypes.getInstance().getExtension(kind);
            } else {
                // Prepend contentDisposition name if it adds useful context
                if (!TextUtils.isEmpty(contentDisposition) && candidate.length() < 10) {
                    // With the guess "a.mp4" (5 characters) and contentDisposition "My Clip", the
                    // result is "My-Clip_a.mp4".
                    candidate = sanitizeFileName(contentDisposition) + "_" + candidate;
                } else {
                    candidate = sanitizeFileName(candidate);
                }
            }
        }

        // 2. Trim if too long
        if (candidate.length() > 200) {
            // Names over 200 characters keep only their last 100, which keeps the extension. This
            // runs before the conflict check, so the trimmed name is the one checked.
            candidate = candidate.substring(candidate.length() - 100, candidate.length());
        }

        // 3. Resolve conflicts against filesystem and DB
        File target = new File(FileUtils.getSaveDir(context), candidate);
        File partial = new File(DownloadFileUtils.getPartialPath(target.getAbsolutePath()));

        // The extension keeps its dot: "clip.mp4" splits into "clip" and ".mp4".
        String ext = target.getName().substring(
                target.getName().lastIndexOf("."), target.getName().length());
        String withoutExt = target.getName().substring(0,
                target.getName().lastIndexOf("."));

        if (target.exists() || partial.exists()
                || DownloadManager.getInstance().isFileQueued(target.getName())
                || RecordDao.getInstance().existsByFileName(context, target.getName())) {

            int conflictIndex = 0;
            while (target.exists() || partial.exists()
                    || DownloadManager.getInstance().isFileQueued(target.getName())
                    || RecordDao.getInstance().existsByFileName(context, target.getName())) {

                // Each retry appends the current milliseconds plus a counter to the original base,
                // giving a name like "clip_<millis+index>.mp4". The counter changes the name even
                // when the clock has not moved between tries.
                target = new File(FileUtils.getSaveDir(context),
                        withoutExt + "_" + (System.currentTimeMillis() + conflictIndex) + ext);
                partial = new File(DownloadFileUtils.getPartialPath(target.getAbsolutePath()));
                conflictIndex++;
            }
            candidate = target.getName();
        }

        return candidate;
    }

    /**
     * Sanitizes a string for use as a filename by replacing forbidden characters with "-".
     */
    public static String sanitizeFileName(String name) {
        // Double quotes are removed rather than replaced. For example, `a b?"c` becomes "a-b-c".
        name = name.replace("?", "-");
        name = name.replace("*", "-");
        name = name.replace("$", "-");
        name = name.replace("&", "-");
        name = name.replace("\"", "");
        name = name.replace("/", "-");
        name = name.replace(":", "-");
        name = name.replace(" ", "-");
        name = name.replace("<", "-");
        name = name.replace(">", "-");
        name = name.replace("|", "-");
        name = name.replace("'", "-");
        return name;
    }

    /**
     * Starts from URLUtil.guessFileName, then makes the extension match mimeType. "video.bin" with
     * "video/mp4" becomes "video.mp4". A name whose dot sits at index 0 or 1, or a null or empty
     * mimeType, is returned as guessed. Callers in these files always pass a null
     * contentDisposition.
     */
    public static String guessFileName(String url, String mimeType, String contentDisposition) {
        String result = URLUtil.guessFileName(url, contentDisposition, mimeType);
        int index = result.lastIndexOf('.');

        if(mimeType!=null && !mimeType.isEmpty() && index>1 && index<result.length()) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();

            String name = result.substring(0, index);
            String extension = result.substring(index + 1);
            String extType = mime.getMimeTypeFromExtension(extension);
            if (mimeType.equals(extType)) {
                result = name + "." + extension;
            } else {
                String realExt = mime.getExtensionFromMimeType(mimeType);
                if(realExt!=null && !realExt.equals(extension)){
                    result = name + "." + realExt;
                }
            }
        }

        return result;
    }
}
