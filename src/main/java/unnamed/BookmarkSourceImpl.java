/*
 * Reads and clears the bookmark table through its own RepositoryImpl. getBookmarkList returns a
 * Task that, when run, queries every row, sorts the items and emits the list once before
 * completing. getChangeStream returns a Loader whose job deletes all rows and then completes.
 */
package unnamed;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the bookmark table that RepositoryImpl keeps: label is the title, sortKey the url and
 * extra the folder.
 */
public final class BookmarkSourceImpl implements BookmarkSource {
    private final RepositoryImpl database;

    BookmarkSourceImpl(Application application) {
        database = new RepositoryImpl(application);
    }

    @Override
    public Task<List<SortableItem>> getBookmarkList() {
        return Task.create(new Action() {
            @Override public void onResult(Object emitter) {
                List<SortableItem> items = new ArrayList<>();
                Cursor cursor = database.getReadableDatabase().query("bookmark",
                        new String[]{"title", "url", "folder"}, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    SortableItem item = new SortableItem();
                    item.label = cursor.getString(0);
                    item.sortKey = cursor.getString(1);
                    // A null folder becomes "", so extra is never null.
                    item.extra = cursor.getString(2) == null ? "" : cursor.getString(2);
                    items.add(item);
                }
                // The cursor is closed before sorting and emitting, so the emitted list no longer
                // depends on it.
                cursor.close();
                Collections.sort(items);
                ((Emitter<List<SortableItem>>) emitter).emit(items);
                ((Emitter<List<SortableItem>>) emitter).complete();
            }
        });
    }

    /**
     * Empties the bookmark list.
     */
    @Override
    public Loader getChangeStream() {
        return Loader.create(new JobListener() {
            @Override public void onJob(Object emitter) {
                SQLiteDatabase db = database.getWritableDatabase();
                // A null where clause deletes every row.
                db.delete("bookmark", null, null);
                ((JobEmitter) emitter).complete();
            }
        });
    }
}
