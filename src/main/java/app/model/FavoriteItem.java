/*
 * Holds one news item as plain public fields, built either from explicit values or from the
 * current row of a cursor. The adapter reads title, siteName and date for display. The news screen
 * fills a list of these from tbl_news and hands one to the detail screen when a row is tapped.
 */
package app.model;

import android.database.Cursor;

/**
 * One news item, as a row of tbl_news or tbl_favs; the constructor takes the columns in table order.
 */
public class FavoriteItem {

    public int id;
    public int siteId;
    public String siteName;
    public String category;
    public String title;
    public String desc;
    public String link;
    public String img;
    public String date;
    public int categoryId;
    public String timeStamp;

    public FavoriteItem(int id, int siteId, String siteName, String category, String title, String desc,
                        String link, String img, String date, int categoryId, String timeStamp) {
        this.id = id;
        this.siteId = siteId;
        this.siteName = siteName;
        this.category = category;
        this.title = title;
        this.desc = desc;
        this.link = link;
        this.img = img;
        this.date = date;
        this.categoryId = categoryId;
        this.timeStamp = timeStamp;
    }

    /**
     * The cursor's current row of tbl_news or tbl_favs. Column order must match the tables: indices
     * 0, 1 and 9 are read as int, the rest as String.
     */
    public static FavoriteItem fromCursor(Cursor cursor) {
        // Columns are mapped by position, not by name: a row whose first two columns hold 5 and 2
        // and whose tenth holds 1 gives id 5, siteId 2 and categoryId 1, and a query with its
        // columns in another order puts values in the wrong fields.
        return new FavoriteItem(cursor.getInt(0), cursor.getInt(1), cursor.getString(2),
                cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
                cursor.getString(7), cursor.getString(8), cursor.getInt(9), cursor.getString(10));
    }
}
