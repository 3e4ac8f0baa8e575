/*
 * Stores and reads the downloaded article list in tbl_news through the shared helper's writable
 * database. clearNews empties the table, so a caller can replace the whole list by clearing it and
 * then calling insertNews for each article.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class NewsDao {

    private SQLiteDatabase database;

    private AppDatabaseHelper helper;

    public NewsDao(Context ctx) {

        helper = AppDatabaseHelper.getInstance(ctx);
        database = helper.getWritableDatabase();
    }

    public Cursor getNews() {

        Cursor res = null;
        // With no ORDER BY, row order is whatever SQLite returns; the caller must close the
        // cursor.
        res = database.rawQuery("SELECT * FROM tbl_news", null);

        return res;
    }

    public void insertNews(int id, int site_id, String site_name, String category, String title, String desc, String link,
                           String img, String date, int category_id, String time_stamp) {

        ContentValues cv = new ContentValues();

        cv.put("_id", id);
        cv.put("site_id", site_id);
        cv.put("site_name", site_name);
        cv.put("category", category);
        cv.put("title", title);
        cv.put("desc", desc);
        cv.put("link", link);
        cv.put("img", img);
        cv.put("date", date);
        cv.put("category_id", category_id);
        cv.put("time_stamp", time_stamp);

        database.insert("tbl_news", null, cv);
    }

    public void clearNews() {

        // Removes all rows but keeps the table.
        database.execSQL("DELETE FROM tbl_news");
    }
}
