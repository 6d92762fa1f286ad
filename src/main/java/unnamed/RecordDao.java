/*
 * Persists download records (ModelVideo) in the SQLite table r_table. Each call builds a fresh
 * DbHelper, opens the database, runs one insert, update, delete or query, and then closes the
 * helper, database and cursor. On an Exception, most methods report to CrashLogger and return a
 * fallback: 0, false, null or the list gathered so far. Other Throwables are rethrown after the
 * same cleanup. A row holds the download link, parent link, time, file name, file type, state and
 * a JSON extra column, which fromCursor maps back into a ModelVideo. State 1 rows are listed by
 * getQueued, and markDownloaded moves rows to state 2, which getDownloadedPage lists.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

public final class RecordDao {

    private static RecordDao instance;

    private RecordDao() {
    }

    /**
     * Lazily creates the single instance under the class lock. Every data method here is static,
     * so none of them needs this instance.
     */
    public static synchronized RecordDao getInstance() {
        if (instance == null) {
            instance = new RecordDao();
        }
        return instance;
    }

    /**
     * Returns true when at least one row with this _id was removed, and false when none matched or
     * the delete threw.
     */
    public static boolean deleteById(Context context, long id) {
        long deleted = 0;
        SQLiteDatabase database = null;
        DbHelper helper = null;
        try {
            helper = new DbHelper(context);
            database = helper.getWritableDatabase();
            // The id is a long, so the clause is plain digits, for example "_id= 42" for id 42.
            deleted = database.delete("r_table", "_id= " + id, null);
            helper.close();
            if (database != null && database.isOpen()) {
                database.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.logException(context, "aai a " + e.toString());
            deleted = 0;
            if (helper != null) {
                helper.close();
            }
            if (database != null && database.isOpen()) {
                database.close();
            }
        } catch (Throwable th) {
            if (helper != null) {
                helper.close();
            }
            if (database != null && database.isOpen()) {
                database.close();
            }
            throw th;
        }
        return deleted != 0;
    }

    /**
     * Returns the new row id, or 0 when an exception came before the insert finished. The id is
     * also written back into the record, so later updateExtra and updateFileName calls can match
     * the row by _id.
     */
    public static long insert(Context context, ModelVideo downloadRecord) {
        long rowId = 0;

        SQLiteDatabase database = null;
        DbHelper helper = null;
        try {
            helper = new DbHelper(context);
            database = helper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("rdl", downloadRecord.getDownloadLink());
            contentValues.put("rpdl", downloadRecord.fatherLink);
            contentValues.put("rt", downloadRecord.time);
            contentValues.put("rfn", downloadRecord.getFileName());
            contentValues.put("rft", downloadRecord.fileType);
            contentValues.put("rds", downloadRecord.downloadState);
            contentValues.put("ro", downloadRecord.toJson());
            // SQLiteDatabase.insert returns -1 when the row could not be stored, and that value
            // still flows into the record's id and the posted event.
            rowId = database.insert("r_table", null, contentValues);
            downloadRecord.id = rowId;
            // The event is posted after the id is set, so subscribers receive the record with its
            // row id.
            EventBus.getDefault().post(new RecordAddedEvent(downloadRecord));
            helper.close();
            if (database != null && database.isOpen()) {
                database.close();
            }
        } catch (Exception e) {
            // if only the event failed, the inserted row id is still returned
            e.printStackTrace();
            CrashLogger.logException(context, "aai b " + e.toString());
            if (helper != null) {
                helper.close();
            }
            if (database != null && database.isOpen()) {
                database.close();
            }
        } catch (Throwable th) {
            if (helper != null) {
                helper.close();
            }
            if (database != null && database.isOpen()) {
                database.close();
            }
            throw th;
        }
        return rowId;
    }

    /**
     * Rewrites only the JSON extra column, found by the record's _id. Other columns keep their
     * stored values. Failures here are printed but not sent to CrashLogger. The result is true
     * only if a row changed.
     */
    public static boolean updateExtra(Context context, ModelVideo downloadRecord) {
        long updated = 0;
        SQLiteDatabase database = null;
        DbHelper helper = null;
        try {
            helper = new DbHelper(context);
            database = helper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("ro", downloadRecord.toJson());
            updated = database.update("r_table", contentValues, "_id = " + downloadRecord.id, null);
            helper.close();
            if (database != null && database.isOpen()) {
                database.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            updated = 0;
            if (helper != null) {
                helper.close();
            }
            if (database != null && database.isOpen()) {
                database.close();
            }
        } catch (Throwable th) {
            if (helper != null) {
                helper.close();
            }
            if (database != null && database.isOpen()) {
                database.close();
            }
            throw th;
        }
        return updated != 0;
    }

    /**
     * Updates only the rfn column, matched by _id. The file-name lookups in markDownloaded and
     * existsByFileName then use the new name.
     */
    public static boolean updateFileName(Context context, ModelVideo downloadRecord) {
        long updated = 0;

        SQLiteDatabase database = null;
        DbHelper helper = null;
        try {
            helper = new DbHelper(context);
            database = helper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("rfn", downloadRecord.getFileName());
            updated = database.update("r_table", contentValues, "_id = " + downloadRecord.id, null);
            helper.close();
            if (database != null && database.isOpen()) {
                database.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            updated = 0;
            if (helper != null) {
                helper.close();
            }
            if (database != null && database.isOpen()) {
                database.close();
            }
        } catch (Throwable th) {
            if (helper != null) {
                helper.close();
            }
            if (database != null && database.isOpen()) {
                database.close();
            }
            throw th;
        }
        return updated != 0;
    }

    /**
     * Matches rows by file name, so every row sharing that name is updated. It sets the state to 2
     * and stamps the current time. Because getDownloadedPage sorts by rt descending, a freshly
     * marked file moves to the front of page 0.
     */
    public static boolean markDownloaded(Context context, String fileName) {
        long updated = 0;

        SQLiteDatabase database = null;
        DbHelper dbHelper = null;
        try {
            dbHelper = new DbHelper(context);
            database = dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("rds", 2);
            contentValues.put("rt", System.currentTimeMillis());
            // String.valueOf turns a null name into the text "null", so the bind argument is never
            // null.
            updated = database.update("r_table", contentValues, "rfn = ?",
                    new String[]{String.valueOf(fileName)});
            dbHelper.close();
            if (database != null && database.isOpen()) {
                database.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.logException(context, "aai c " + e.toString());
            updated = 0;
            if (dbHelper != null) {
                dbHelper.close();
            }
            if (database != null && database.isOpen()) {
                database.close();
            }
        } catch (Throwable th) {
            if (dbHelper != null) {
                dbHelper.close();
            }
            if (database != null && database.isOpen()) {
                database.close();
            }
            throw th;
        }
        return updated != 0;
    }

    /**
     * Tries an exact rdl match first. Otherwise it scans the whole table and returns the first row
     * that DuplicateChecker.isSameLink accepts, in the order the query yields rows. The result is
     * null when nothing matches or a query fails.
     */
    public static ModelVideo findByLink(Context context, String link) {
        ModelVideo record = null;
        SQLiteDatabase database = null;
        DbHelper dbHelper = null;
        Cursor cursor = null;
        try {
            dbHelper = new DbHelper(context);
            database = dbHelper.getReadableDatabase();
            cursor = database.rawQuery("select * from r_table where rdl = ?", new String[]{String.valueOf(link)});
            if (cursor != null && cursor.moveToNext()) {
                record = fromCursor(cursor);
            }
            if (record == null) {
                // no exact match: compare the link against every stored one
                if (cursor != null) {
                    // The first cursor is closed before the variable is reused, or it could no
                    // longer be reached by the cleanup code below.
                    cursor.close();
                }
                cursor = database.rawQuery("select * from r_table", null);
                if (cursor != null) {
                    while (true) {
                        if (!cursor.moveToNext()) {
                            break;
                        }
                        // getColumnIndexOrThrow raises IllegalArgumentException if rdl is missing,
                        // and the catch below turns that into a null result.
                        String storedLink = cursor.getString(cursor.getColumnIndexOrThrow("rdl"));
                        if (DuplicateChecker.isSameLink(context, link, storedLink)) {
                            record = fromCursor(cursor);
                            break;
                        }
                    }
                }
            }
            dbHelper.close();
            if (database != null && database.isOpen()) {
                database.close();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.logException(context, "aai d " + e.toString());
            if (dbHelper != null) {
                dbHelper.close();
            }
            if (database != null && database.isOpen()) {
                database.close();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (dbHelper != null) {
                dbHelper.close();
            }
            if (database != null && database.isOpen()) {
                database.close();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            throw th;
        }
        return record;
    }

    /**
     * Returns true as soon as one row carries this file name. It returns false for no match and
     * also when the query throws.
     */
    public static boolean existsByFileName(Context context, String fileName) {
        DbHelper dbHelper = null;
        boolean exists = false;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            dbHelper = new DbHelper(context);
            database = dbHelper.getReadableDatabase();
            cursor = database.rawQuery("select * from r_table where rfn = ?",
                    new String[]{String.valueOf(fileName)});
            if (cursor == null || !cursor.moveToNext()) {
                exists = false;
            } else {
                exists = true;
            }
            dbHelper.close();
            if (database != null && database.isOpen()) {
                database.close();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.logException(context, "aai e " + e.toString());
            if (dbHelper != null) {
                dbHelper.close();
            }
            if (database != null && database.isOpen()) {
                database.close();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (dbHelper != null) {
                dbHelper.close();
            }
            if (database != null && database.isOpen()) {
                database.close();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            throw th;
        }
        return exists;
    }

    /**
     * Returns one page of finished downloads (state 2), newest first, with eight rows per page. If
     * reading fails partway, the catch keeps the rows already added and returns them.
     */
    public static ArrayList<ModelVideo> getDownloadedPage(Context context, int page) {
        SQLiteDatabase database = null;
        DbHelper dbHelper = null;
        Cursor cursor = null;
        ArrayList<ModelVideo> arrayList = new ArrayList<>();
        try {
            dbHelper = new DbHelper(context);
            database = dbHelper.getReadableDatabase();
            // The offset is page times 8. For example, page 0 yields rows 1 to 8, and page 2 skips
            // 16 rows and yields rows 17 to 24.
            cursor = database.rawQuery("select * from r_table where rds = 2 order by rt desc  limit 8 offset " + (page * 8), null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    arrayList.add(fromCursor(cursor));
                }
            }
            dbHelper.close();
            if (database != null && database.isOpen()) {
                database.close();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.logException(context, "aai h " + e.toString());
            if (dbHelper != null) {
                dbHelper.close();
            }
            if (database != null && database.isOpen()) {
                database.close();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (dbHelper != null) {
                dbHelper.close();
            }
            if (database != null && database.isOpen()) {
                database.close();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            throw th;
        }
        return arrayList;
    }

    /**
     * Lists every row in state 1, newest first and with no limit. An empty list means either none
     * exist or the query failed.
     */
    public static ArrayList<ModelVideo> getQueued(Context context) {
        ArrayList<ModelVideo> arrayList = new ArrayList<>();
        SQLiteDatabase database = null;
        DbHelper dbHelper = null;
        Cursor cursor = null;
        try {
            dbHelper = new DbHelper(context);
            database = dbHelper.getReadableDatabase();
            cursor = database.rawQuery("select * from r_table where rds = 1 order by rt desc ", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    arrayList.add(fromCursor(cursor));
                }
            }
            dbHelper.close();
            if (database != null && database.isOpen()) {
                database.close();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.logException(context, "aai i " + e.toString());
            if (dbHelper != null) {
                dbHelper.close();
            }
            if (database != null && database.isOpen()) {
                database.close();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (dbHelper != null) {
                dbHelper.close();
            }
            if (database != null && database.isOpen()) {
                database.close();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            throw th;
        }
        return arrayList;
    }

    /**
     * Maps the current row into a new ModelVideo, reading each column by name. It throws if any
     * named column is missing from the result set.
     */
    private static ModelVideo fromCursor(Cursor cursor) {
        ModelVideo record = new ModelVideo();
        record.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        record.downloadLink = cursor.getString(cursor.getColumnIndexOrThrow("rdl"));
        record.fatherLink = cursor.getString(cursor.getColumnIndexOrThrow("rpdl"));
        record.time = cursor.getLong(cursor.getColumnIndexOrThrow("rt"));
        record.fileName = cursor.getString(cursor.getColumnIndexOrThrow("rfn"));
        record.fileType = cursor.getInt(cursor.getColumnIndexOrThrow("rft"));
        record.downloadState = cursor.getInt(cursor.getColumnIndexOrThrow("rds"));
        String extraJson = cursor.getString(cursor.getColumnIndexOrThrow("ro"));

        // An empty or null extra column leaves the JSON-derived fields at ModelVideo's own
        // defaults. Keys absent from the object fall back to 0 or "".
        if (!TextUtils.isEmpty(extraJson)) {
            try {
                JSONObject json = new JSONObject(extraJson);
                record.videoLength = json.optLong("wa", 0);
                record.videoThumbnail = json.optString("wb", "");
                record.fileDir = json.optString("wc", "");
                record.referer = json.optString("wd", "");
                record.userAgent = json.optString("we", "");
                record.setSize(json.optLong("wf", 0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return record;
    }
}
