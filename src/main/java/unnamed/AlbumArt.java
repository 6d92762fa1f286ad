/*
 * Holds a track's title, duration and album id, and builds its album-art content URI by appending
 * albumId to the media album-art base URI.
 */
package unnamed;

import android.content.ContentUris;
import android.net.Uri;

public final class AlbumArt {
    public String title;
    public String duration;
    public long albumId;

    public AlbumArt() {
        title = "";
    }

    public final Uri getAlbumArtUri() {
        return ContentUris.withAppendedId(
                Uri.parse("content://media/external/audio/albumart"), albumId);
    }
}
