/*
 * Reads and writes saved articles in tbl_favs through the writable database of the shared
 * AppDatabaseHelper, opened once in the constructor. Rows are matched by _id, which the table does
 * not keep unique. Callers can use isFavorite to avoid saving the same article twice.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model.FavoriteItem;

public class FavoritesDao {

    private SQLiteDatabase database;

    private AppDatabaseHelper helper;

    public FavoritesDao(Context ctx) {

        helper = AppDatabaseHelper.getInstance(ctx);
        database = helper.getWritableDatabase();
    }

    public Cursor getFavorites() {

        Cursor res = null;
        // Orders newest first by the date text, which sorts as a string; the caller must close the
        // returned cursor.
        res = database.rawQuery("SELECT * FROM tbl_favs ORDER BY date DESC", null);

        return res;
    }

    /**
     * Deletes every row with this _id, including duplicates.
     */
    public void removeFavorite(int id) { database.execSQL("DELETE FROM tbl_favs WHERE _id = " + id); }

    public void insertFavorite(int id, int site_id, String site_name, String category, String title, String desc,
                               String link, String img, String date, int category_id, String time_stamp) {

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

        // insert returns -1 instead of throwing when a row is rejected, for example when a NOT
        // NULL column gets null.
        database.insert("tbl_favs", null, cv);
    }

    public void insertFavorite(FavoriteItem favorite) {

        insertFavorite(
                favorite.id,
                favorite.siteId,
                favorite.siteName,
                favorite.category,
                favorite.title,
                favorite.desc,
                favorite.link,
                favorite.img,
                favorite.date,
                favorite.categoryId,
                favorite.timeStamp
        );
    }

    /**
     * Returns true if at least one row has this _id; the cursor is closed on both paths.
     */
    public boolean isFavorite(int id) {

        Cursor cursor = database.rawQuery("SELECT _id FROM tbl_favs WHERE _id = " + id, null);

        if (cursor.moveToFirst()) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }
}
