/*
 * Sorts file extensions into kinds with fixed lists, and gives a default extension for a kind.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * File kinds by extension (without the dot): 2 video, 3 image, 4 audio, 5 apk, 6 zip, 7 text.
 */
public final class FileTypes {
    private static FileTypes instance;
    /**
     * Stream formats ts and m3u8 also count as video here.
     */
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "webm", "mkv", "flv", "avi", "mov", "m4v", "wmv", "mpg", "mpeg", "ts", "m3u8");
    private static final List<String> AUDIO = Arrays.asList("mp3", "m4a", "aac", "wav", "ogg", "opus", "flac", "wma", "amr");
    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> ZIP = Arrays.asList("zip", "rar", "7z", "tar", "gz");
    private static final List<String> TEXT = Arrays.asList("txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx");

    private FileTypes() {
    }

    public static synchronized FileTypes getInstance() {
        if (instance == null) {
            instance = new FileTypes();
        }
        return instance;
    }

    private static boolean in(List<String> list, String extension) {
        // Lowercases with Locale.US so that MP4 matches mp4 under any device locale; a null
        // extension is never in a list.
        return extension != null && list.contains(extension.toLowerCase(Locale.US));
    }

    public final boolean isVideo(String extension) {
        return in(VIDEO, extension);
    }

    public final boolean isAudio(String extension) {
        return in(AUDIO, extension);
    }

    public final boolean isImage(String extension) {
        return in(IMAGE, extension);
    }

    public final boolean isApk(String extension) {
        // Compares without the lists; a null extension returns false.
        return "apk".equalsIgnoreCase(extension);
    }

    public final boolean isZip(String extension) {
        return in(ZIP, extension);
    }

    public final boolean isText(String extension) {
        return in(TEXT, extension);
    }

    /**
     * The extension, with its dot, that names of this kind get when none is known.
     */
    public final String getExtension(int kind) {
        // Example: getExtension(4) gives .mp3. Kinds outside 2 to 7 fall to the default.
        switch (kind) {
            case 2:
                return ".mp4";
            case 3:
                return ".jpg";
            case 4:
                return ".mp3";
            case 5:
                return ".apk";
            case 6:
                return ".zip";
            case 7:
                return ".txt";
            default:
                return "";
        }
    }
}
