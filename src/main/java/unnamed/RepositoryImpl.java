/*
 * Implements Repository on SQLite through SQLiteOpenHelper, with a bookmark table and a history
 * table, each keyed by a unique url column. Every Task or Loader wraps one short database job and
 * emits, then completes, once it is done. insertBookmark, readBookmarks and readHistory are shared
 * by several public methods, so inserts and reads behave the same whichever path calls them.
 */
package unnamed;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import videodownloader.video.downloader.R;

/**
 * Keeps bookmarks and history in the database "browserData". Bookmarks carry the R.drawable.d3
 * icon and history items R.drawable.ea, the icons the suggestion list sorts by.
 */
public final class RepositoryImpl extends SQLiteOpenHelper implements Repository {

    /**
     * Opens database version 1. SQLiteOpenHelper calls onCreate on first open and onUpgrade when
     * the version number passed here rises.
     */
    public RepositoryImpl(Application application) {
        super(application, "browserData", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // url is UNIQUE in both tables, so the database itself also refuses a second row for one
        // url.
        db.execSQL("CREATE TABLE bookmark(id INTEGER PRIMARY KEY,url TEXT UNIQUE,title TEXT,folder TEXT,position INTEGER)");
        db.execSQL("CREATE TABLE history(id INTEGER PRIMARY KEY,url TEXT UNIQUE,title TEXT,time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops both tables and recreates them empty, so all bookmarks and
        // history are lost.
        db.execSQL("DROP TABLE IF EXISTS bookmark");
        db.execSQL("DROP TABLE IF EXISTS history");
        onCreate(db);
    }

    @Override
    public Task<Boolean> addBookmark(final MediaItem item) {
        // Emits insertBookmark's result and then completes, in that order, inside one Action.
        return Task.create(new Action() {
            @Override public void onResult(Object emitter) {
                ((Emitter<Boolean>) emitter).emit(insertBookmark(item));
                ((Emitter<Boolean>) emitter).complete();
            }
        });
    }

    @Override
    public Task<Boolean> deleteBookmark(final MediaItem item) {
        return Task.create(new Action() {
            @Override public void onResult(Object emitter) {
                // Deletes by url, not by id. The deleted row count tells whether anything matched,
                // and 0 gives false.
                int rows = getWritableDatabase().delete("bookmark", "url = ?", new String[]{item.link});
                ((Emitter<Boolean>) emitter).emit(rows > 0);
                ((Emitter<Boolean>) emitter).complete();
            }
        });
    }

    @Override
    public Loader insertAll(final List<MediaItem> items) {
        return Loader.create(new JobListener() {
            @Override public void onJob(Object emitter) {
                SQLiteDatabase db = getWritableDatabase();
                // One transaction for the whole list, so the inserts commit together. If one
                // throws, setTransactionSuccessful is skipped and endTransaction rolls them all
                // back.
                db.beginTransaction();
                try {
                    for (MediaItem item : items) {
                        insertBookmark(item);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                ((JobEmitter) emitter).complete();
            }
        });
    }

    /**
     * Synchronized so that the isBookmark check and the insert run as one step on this object. A
     * url already present returns false before inserting, and insert's -1 for a failed row also
     * gives false. item.source is stored as folder and item.count as position.
     */
    private synchronized boolean insertBookmark(MediaItem item) {
        if (isBookmark(item.link)) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("url", item.link);
        values.put("title", item.title);
        values.put("folder", item.source);
        values.put("position", item.count);
        return getWritableDatabase().insert("bookmark", null, values) != -1;
    }

    @Override
    public Task<List<MediaItem>> getAllBookmarks() {
        return Task.create(new Action() {
            @Override public void onResult(Object emitter) {
                ((Emitter<List<MediaItem>>) emitter).emit(readBookmarks());
                ((Emitter<List<MediaItem>>) emitter).complete();
            }
        });
    }

    private List<MediaItem> readBookmarks() {
        List<MediaItem> items = new ArrayList<>();
        // Sorted by position, then by title ignoring case. For example, rows (0, "b"), (0, "A"),
        // (1, "c") read back as A, b, c.
        Cursor cursor = getReadableDatabase().query("bookmark", new String[]{"url", "title", "folder", "position"},
                null, null, null, null, "position ASC, title COLLATE NOCASE ASC");
        while (cursor.moveToNext()) {
            // Column indexes follow the projection: 0 url, 1 title, 2 folder, 3 position.
            MediaItem item = new MediaItem(cursor.getString(0), cursor.getString(1));
            item.setSource(cursor.getString(2));
            item.count = cursor.getInt(3);
            item.icon = R.drawable.d3;
            items.add(item);
        }
        cursor.close();
        return items;
    }

    @Override
    public boolean isBookmark(String url) {
        // Counts rows with exactly this url; any count above 0 means bookmarked.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "bookmark", "url = ?", new String[]{url}) > 0;
    }

    @Override
    public long count() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "bookmark");
    }

    @Override
    public Loader visitHistoryItem(final String url, final String title) {
        return Loader.create(new JobListener() {
            @Override public void onJob(Object emitter) {
                ContentValues values = new ContentValues();
                // A null title is stored as an empty string, and time is the wall clock in
                // milliseconds.
                values.put("title", title == null ? "" : title);
                values.put("time", System.currentTimeMillis());
                SQLiteDatabase db = getWritableDatabase();
                // Updates first. When no row has this url, url is added to the same values and a
                // new row is inserted, so each url keeps one history row.
                if (db.update("history", values, "url = ?", new String[]{url}) == 0) {
                    values.put("url", url);
                    db.insert("history", null, values);
                }
                ((JobEmitter) emitter).complete();
            }
        });
    }

    @Override
    public Task<List<MediaItem>> getAllHistory() {
        return Task.create(new Action() {
            @Override public void onResult(Object emitter) {
                ((Emitter<List<MediaItem>>) emitter).emit(readHistory());
                ((Emitter<List<MediaItem>>) emitter).complete();
            }
        });
    }

    private List<MediaItem> readHistory() {
        List<MediaItem> items = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("history", new String[]{"url", "title"},
                null, null, null, null, "time DESC", "100");
        while (cursor.moveToNext()) {
            MediaItem item = new MediaItem(cursor.getString(0), cursor.getString(1));
            item.icon = R.drawable.ea;
            items.add(item);
        }
        cursor.close();
        return items;
    }

    @Override
    public Loader deleteHistory() {
        return Loader.create(new JobListener() {
            @Override public void onJob(Object emitter) {
                // A null where clause deletes every history row.
                getWritableDatabase().delete("history", null, null);
                ((JobEmitter) emitter).complete();
            }
        });
    }

    @Override
    public Task<List<MediaItem>> getSuggestionsTask() {
        return Task.create(new Action() {
            @Override public void onResult(Object emitter) {
                ((Emitter<List<MediaItem>>) emitter).emit(readBookmarks());
                ((Emitter<List<MediaItem>>) emitter).complete();
            }
        });
    }
}
