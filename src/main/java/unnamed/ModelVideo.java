/*
 * Serializable record of one video download, holding its links, file location, state, quality and
 * request headers. getFile resolves where the file lives and falls back to the app download folder
 * when the stored folder is empty or unusable. toJson packs a subset of the fields into a compact
 * JSON string. Only size is guarded by the instance lock, so threads reading and writing it go
 * through the synchronized accessors.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class ModelVideo implements Serializable {
    public long id;
    /**
     * Accessed only through the synchronized getSize and setSize, except in toString, which reads
     * it directly.
     */
    private long size;
    public String downloadLink = "";
    public String fatherLink = "";
    public long time;
    public String fileName = "";
    public String fileDir = "";
    public int downloadState;
    public int fileType;
    public long videoLength;
    public String videoThumbnail;
    public int videoQuality;
    public String userAgent = "";
    public String referer = "";
    public boolean completed;
    public boolean hidden;

    public ModelVideo() {
    }

    /**
     * Only length, thumbnail, folder, referer, user agent and size are written; id, links, name
     * and state are left out. A JSONException yields an empty string instead of partial JSON.
     */
    public final String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("wa", videoLength);
            json.put("wb", videoThumbnail);
            json.put("wc", fileDir);
            json.put("wd", referer);
            json.put("we", userAgent);
            json.put("wf", getSize());
            return json.toString();
        } catch (JSONException exception) {
            exception.printStackTrace();
            return "";
        }
    }

    public final File getFile(Context ctx) {
        // A null or empty folder means the default download folder.
        if (TextUtils.isEmpty(fileDir)) {
            return new File(FileUtils.getDownloadDir(ctx), getFileName());
        }
        File dir = new File(fileDir);
        // A stored folder that no longer exists or can't be written also falls back, so the same
        // record can resolve to different paths over time. For example, fileDir on a removed card
        // with fileName a.mp4 gives downloadDir/a.mp4.
        if (dir.exists() && dir.canWrite()) {
            return new File(fileDir, getFileName());
        }
        return new File(FileUtils.getDownloadDir(ctx), getFileName());
    }

    public final String getFilePath(Context ctx) {
        return getFile(ctx).getAbsolutePath();
    }

    public final String getDownloadLink() {
        return downloadLink == null ? "" : downloadLink;
    }

    public final String getFileName() {
        return fileName == null ? "" : fileName;
    }

    public final String getDecodedFileName() {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        try {
            // Stored names may be URL-encoded, so my%20clip.mp4 reads back as my clip.mp4. A
            // malformed escape makes decode throw, and the raw name is returned instead.
            return URLDecoder.decode(fileName, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return fileName;
        }
    }

    public final synchronized long getSize() {
        return size;
    }

    public final synchronized void setSize(long size) {
        this.size = size;
    }

    /**
     * The referer, completed and hidden values are not included in this text.
     */
    public String toString() {
        return "ModelVideo{id=" + this.id + ", downloadLink='" + this.downloadLink + '\''
                + ", fatherLink='" + this.fatherLink + '\'' + ", time=" + this.time + ", fileName='"
                + this.fileName + '\'' + ", fileDir='" + this.fileDir + '\'' + ", fileType="
                + this.fileType + ", downloadState=" + this.downloadState + ", videoLength="
                + this.videoLength + ", videoThumbnail='" + this.videoThumbnail + '\'' + ", size="
                + this.size + ", videoQuality=" + this.videoQuality + ", userAgent='"
                + this.userAgent + '\'' + '}';
    }
}
