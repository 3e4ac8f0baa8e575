/*
 * Lists news sources and switches them on or off in tbl_sources, where status 1 marks a source as
 * active and 0 as inactive.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SourcesDao {

    private SQLiteDatabase database;

    private AppDatabaseHelper helper;

    public SourcesDao(Context ctx) {

        helper = AppDatabaseHelper.getInstance(ctx);
        database = helper.getWritableDatabase();
    }

    public Cursor getActiveSources() {

        Cursor res = null;
        // Returns only switched-on sources, sorted by name; the caller must close the cursor.
        res = database.rawQuery("SELECT * FROM tbl_sources WHERE status = 1 ORDER BY name", null);

        return res;
    }

    /**
     * An id with no matching row changes nothing.
     */
    public void setSourceStatus(int id, boolean status) {

        if (status) {
            database.execSQL("UPDATE tbl_sources SET status = 1 WHERE _id = " + id);
        } else {
            database.execSQL("UPDATE tbl_sources SET status = 0 WHERE _id = " + id);
        }
    }

    public Cursor getAllSources() {

        Cursor res = null;
        res = database.rawQuery("SELECT * FROM tbl_sources ORDER BY name", null);

        return res;
    }
}
