/*
 * Models one media entry with its link, title, source, an optional thumbnail bitmap or drawable
 * icon, a count and a selection flag. The setters turn null into an empty string. Equality and
 * hashing use icon, title, link and source, while natural ordering sorts by title and then by
 * link.
 */
package unnamed;

import android.graphics.Bitmap;

import videodownloader.video.downloader.R;

public final class MediaItem implements Comparable {
    public String link = "";
    public String title = "";
    public String source = "";
    public Bitmap thumbnail = null;
    public int icon = 0;
    public int count = 0;
    public boolean selected = false;


    public MediaItem() {
    }

    /**
     * The byte argument only selects this overload and its value is never read. The item gets the
     * fixed drawable R.drawable.ea as its icon, whereas the two-argument constructor leaves icon
     * at 0.
     */
    public MediaItem(String link, String title, byte withIcon) {
        Preconditions2.requireNonNull(link);
        Preconditions2.requireNonNull(title);
        this.link = link;
        this.title = title;
        this.thumbnail = null;
        this.icon = R.drawable.ea;
    }

    public MediaItem(String link, String title) {
        Preconditions2.requireNonNull(link);
        Preconditions2.requireNonNull(title);
        this.link = link;
        this.title = title;
        this.thumbnail = null;
    }

    /**
     * Null becomes "" here and in the two setters below. This keeps equals, hashCode and compareTo
     * from calling methods on a null string when values arrive through these setters.
     */
    public final void setSource(String source) {
        if (source == null) {
            source = "";
        }
        this.source = source;
    }

    public final void setLink(String link) {
        if (link == null) {
            link = "";
        }
        this.link = link;
    }

    public final void setTitle(String title) {
        if (title == null) {
            title = "";
        }
        this.title = title;
    }

    @Override
    public final String toString() {
        return this.title;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof MediaItem)) {
            return false;
        }
        MediaItem mediaItem = (MediaItem) obj;
        if (this.icon == mediaItem.icon && this.title.equals(mediaItem.title) && this.link.equals(mediaItem.link) && this.source.equals(mediaItem.source)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the same four fields that equals compares, so equal items always produce equal
        // hashes.
        return ((((this.link.hashCode() * 31) + this.icon) * 31 + this.title.hashCode()) * 32 + this.source.hashCode()) * 31 + this.icon;
    }

    @Override
    public final int compareTo(Object obj) {
        // The cast throws ClassCastException for any other type. Two items with the same title and
        // link compare as 0 even if their source or icon differ.
        MediaItem mediaItem = (MediaItem) obj;
        int compareTo = this.title.compareTo(mediaItem.title);
        if (compareTo == 0) {
            return this.link.compareTo(mediaItem.link);
        }
        return compareTo;
    }
}
