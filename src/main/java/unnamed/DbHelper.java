/*
 * Opens records.db at schema version 1 and creates the single r_table that holds the download
 * records.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The download records, table r_table: rdl link, rpdl page link, rt time, rfn file name, rft file
 * type, rds state (1 queued, 2 downloaded), ro the JSON extras.
 */
public final class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context) {
        // Raising this version makes SQLiteOpenHelper call onUpgrade on existing databases.
        super(context, "records.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT gives each record an id that SQLite never reuses.
        db.execSQL("create table r_table (_id integer primary key autoincrement, rdl text, rpdl text, rt integer, rfn text, rft integer, rds integer, ro text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades keep no data: every record is dropped, and onCreate makes the table again,
        // empty.
        db.execSQL("drop table if exists r_table");
        onCreate(db);
    }
}
