/*
 * SQLite store of saved sites: one table of rows with an integer id, a url and a title. saveSite
 * acts as an insert-or-update keyed on url. getSite and getAllSites map rows to MediaItem links
 * and titles, and getSiteCount counts the rows. Every data method is synchronized on the instance
 * and reaches the connection through getDatabase, which reopens it after it has been closed.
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

public final class SiteDatabase extends SQLiteOpenHelper {
    /**
     * Opened during construction, so the table is created or upgraded as soon as an instance
     * exists.
     */
    private SQLiteDatabase database = this.getWritableDatabase();

    SiteDatabase(Application application) {
        // Schema version 2; raising this number makes onUpgrade run on existing installs.
        super(application, "videositeManager", null, 2);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
    	String CreateTableSQL = "CREATE TABLE videosite(id INTEGER PRIMARY KEY,url TEXT,title TEXT)";
        database.execSQL(CreateTableSQL);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so all saved sites are lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS videosite");
        onCreate(db);
    }

    private SQLiteDatabase getDatabase() {
        // Reopening is needed because getSiteCount closes the shared connection after counting.
        if (database == null || !database.isOpen()) {
           database = this.getWritableDatabase();
        }
        return database;
    }

    final synchronized void saveSite(String link, String title) {
        ContentValues values = new ContentValues();
        values.put("url", link);
        values.put("title", title);
        String[] columns = {"url"};
        String selection = "url = ?";
        String[] args = {link};
        // The lookup is limited to one row, since it only asks whether the url is already stored.
        Cursor cursor = getDatabase().query(false, "videosite", columns, selection, args,null, null, null, "1");
        // An existing url gets its title rewritten, and otherwise a new row is inserted. Urls stay
        // unique only through this check, because the table has no unique constraint.
        if (cursor.getCount() > 0) {
            selection = "url = ?";
            args = new String[]{link};
            getDatabase().update("videosite", values, selection, args);
        } else {
            getDatabase().insert("videosite", null, values);
        }
        cursor.close();
    }

    final synchronized void deleteSite(String link) {
        String selection = "url = ?";
        String[] args = new String[]{link};
        getDatabase().delete("videosite", selection, args);
    }

    final synchronized List<MediaItem> getAllSites() {
        List<MediaItem> sites = new ArrayList<>();
        Cursor cursor = getDatabase().query("videosite", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            MediaItem site = new MediaItem();
            // With no projection, the column positions follow the CREATE statement: 0 is id, 1 is
            // url and 2 is title.
            site.setLink(cursor.getString(1));
            site.setTitle(cursor.getString(2));
            sites.add(site);
        }
        cursor.close();
        return sites;
    }

    final synchronized void clearSites() {
        getDatabase().delete("videosite", null, null);
    }

    /**
     * The saved site with this url, or null when there is none.
     */
    final synchronized MediaItem getSite(String link) {
        MediaItem site = null;
        // This projection lists url and then title, so the indexes below are 0 and 1, unlike in
        // getAllSites.
        Cursor cursor = getDatabase().query("videosite", new String[]{"url", "title"}, "url = ?", new String[]{link}, null, null, null, "1");
        if (cursor.moveToFirst()) {
            site = new MediaItem();
            site.setLink(cursor.getString(0));
            site.setTitle(cursor.getString(1));
        }
        cursor.close();
        return site;
    }

    public final synchronized long getSiteCount() {
        long count = 0L;
        SQLiteDatabase database = null;
        try {
            database = getDatabase();
            // Any failure is printed and the method returns 0.
            count = DatabaseUtils.queryNumEntries(database, "videosite");
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // The shared connection is closed after each count, so the next data call reopens it
            // through getDatabase.
            if (database != null && database.isOpen()) {
                database.close();
            }

        }

        return count;
    }

}
