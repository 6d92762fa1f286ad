/*
 * Counts the rows of r_table in the download database, then emits the count to the emitter and
 * completes it.
 */
package unnamed;

import android.database.DatabaseUtils;

import videodownloader.video.downloader.app.VDApplication;

/**
 * Emits the number of download records.
 */
public final class CountCheckTask implements Action {
    @Override
    public void onResult(Object emitter) {
        DbHelper helper = new DbHelper(VDApplication.getInstance());
        long count = DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "r_table");
        // The helper is closed before emitting, so the connection is released before the emitter's
        // receivers run.
        helper.close();
        ((Emitter<Long>) emitter).emit(count);
        ((Emitter<Long>) emitter).complete();
    }
}
