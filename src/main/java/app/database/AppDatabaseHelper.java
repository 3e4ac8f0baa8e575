/*
 * Creates and upgrades the app's SQLite database: a sources table, two article tables of identical
 * shape, and a currency-rate table. getInstance hands out one shared helper, and the DAO classes
 * take their writable database from it. Both onCreate and onUpgrade end by seeding the fixed
 * source list through seedSources and insertSource. On upgrade the current source statuses are
 * read first and passed in, so the rebuilt table keeps each on/off choice while new sources start
 * at status 1.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class AppDatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "dbase";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade the next time an existing database is
     * opened.
     */
    private static final int VERSION = 8;

    private static AppDatabaseHelper instance;

    /**
     * Creates the helper on the first call and returns the same one after that; storing the
     * application context keeps the helper from holding a caller's activity.
     */
    public static AppDatabaseHelper getInstance(Context ctx) {

        if (instance == null) {
            instance = new AppDatabaseHelper(ctx.getApplicationContext());
        }
        return instance;
    }

    public AppDatabaseHelper(Context context) {

        super(context, DB_NAME, null, VERSION);
    }

    /**
     * oldSites gives the status to keep for each id it holds; an empty one gives every source
     * status 1.
     */
    private void seedSources(SQLiteDatabase db, android.support.v4.g.a_2<Integer, Integer> oldSites) {

        insertSource(db, oldSites,1, "Вечерний Бишкек");
        insertSource(db, oldSites,2, "24.kg");
        insertSource(db, oldSites,3, "АКИpress");
        insertSource(db, oldSites,4, "Тазабек");
        insertSource(db, oldSites,5, "Кабарлар");
        insertSource(db, oldSites,7, "Кабар");
        insertSource(db, oldSites,10, "K-NEWS");
        insertSource(db, oldSites,11, "Кабар ордо");
        insertSource(db, oldSites,14, "Sputnik (рус)");
        insertSource(db, oldSites,16, "Gezitter.org");
        insertSource(db, oldSites,19, "Азаттык");
        insertSource(db, oldSites,20, "CA-News");
        insertSource(db, oldSites,21, "Kloop.kg (рус)");
        insertSource(db, oldSites,22, "Kaktus media");
        insertSource(db, oldSites,23, "Super.kg");
        insertSource(db, oldSites,24, "BBC Kyrgyz");
        insertSource(db, oldSites,27, "Sputnik (кыр)");
        insertSource(db, oldSites,28, "Fakt.kg");
        insertSource(db, oldSites,30, "Чагылган");
        insertSource(db, oldSites,33, "Акчабар");
        insertSource(db, oldSites,34, "Kloop.kg (кыр)");
        insertSource(db, oldSites,35, "Эхо Кыргызстана");
    }

    public void insertSource(SQLiteDatabase db, android.support.v4.g.a_2<Integer, Integer> oldSites,  int id, String name) {

        ContentValues cv = new ContentValues();

        cv.put("_id", id);
        cv.put("name", name);

        // For example, with oldSites holding 22 -> 0, Kaktus media is inserted with status 0,
        // while an id not in oldSites gets 1.
        if (oldSites.containsKey(id)) {
            cv.put("status", oldSites.get(id));

        } else {
            cv.put("status", 1);
        }
        Log.e("insertSource", id + ", " + name);
        // CONFLICT_IGNORE leaves an existing row with the same _id unchanged, so seeding over a
        // filled table neither fails nor overwrites.
        db.insertWithOnConflict("tbl_sources", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        //Таблица источников:
        String CREATE_TABLE_SOURCES_QUERY = "CREATE TABLE IF NOT EXISTS tbl_sources " +
                "( _id \t\t  INT PRIMARY KEY, " +
                "name \t      TEXT NOT NULL, " +
                "status \t  INT NOT NULL)";
        db.execSQL(CREATE_TABLE_SOURCES_QUERY);

        //Таблица новостей
        String CREATE_TABLE_NEWS_QUERY = "CREATE TABLE IF NOT EXISTS tbl_news " +
                "( _id \t\t  INT NOT NULL, " +
                "site_id \t  INT NOT NULL, " +
                "site_name \t  TEXT NOT NULL, " +
                "category \t  TEXT NOT NULL, " +
                "title \t      TEXT NOT NULL, " +
                "desc \t      TEXT NOT NULL, " +
                "link \t      TEXT NOT NULL, " +
                "img \t      TEXT NOT NULL, " +
                "date \t      TEXT NOT NULL, " +
                "category_id  INT NOT NULL, " +
                "time_stamp   TEXT NOT NULL)";
        // Neither article table keys _id, so one article can be stored more than once.
        db.execSQL(CREATE_TABLE_NEWS_QUERY);

        //Таблица  избранного:
        String CREATE_TABLE_FAV_QUERY = "CREATE TABLE IF NOT EXISTS tbl_favs " +
                "( _id \t\t  INT NOT NULL, " +
                "site_id \t  INT NOT NULL, " +
                "site_name \t  TEXT NOT NULL, " +
                "category \t  TEXT NOT NULL, " +
                "title \t      TEXT NOT NULL, " +
                "desc \t      TEXT NOT NULL, " +
                "link \t      TEXT NOT NULL, " +
                "img \t      TEXT NOT NULL, " +
                "date \t      TEXT NOT NULL, " +
                "category_id  INT NOT NULL, " +
                "time_stamp   TEXT NOT NULL)";
        db.execSQL(CREATE_TABLE_FAV_QUERY);

        //Таблица с курсом валют
        String CREATE_TABLE_CURRENCY_QUERY = "CREATE TABLE IF NOT EXISTS tbl_currency " +
                "( date \t      TEXT NOT NULL, " +
                "currency     TEXT NOT NULL, " +
                "rate \t      DOUBLE NOT NULL, " +
                "diff \t      DOUBLE NOT NULL, " +
                "perc_diff    DOUBLE NOT NULL, " +
                "trend \t      INT NOT NULL, " +
                "CONSTRAINT unq_data UNIQUE (date, currency))";
        // The UNIQUE pair allows one rate per currency per date.
        db.execSQL(CREATE_TABLE_CURRENCY_QUERY);

        seedSources(db, new android.support.v4.g.a_2<Integer, Integer>());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        String CREATE_TABLE_SOURCES_QUERY = "CREATE TABLE IF NOT EXISTS tbl_sources " +
                "( _id \t\t  INT PRIMARY KEY, " +
                "name \t      TEXT NOT NULL, " +
                "status \t  INT NOT NULL)";

        // Runs first so that tables missing from the old schema are created and new source ids are
        // added with status 1 before statuses are read. IF NOT EXISTS and ignored conflicts leave
        // existing tables and rows as they are.
        onCreate(db);

        // Get old sites statuses to this map
        android.support.v4.g.a_2<Integer, Integer> oldSites = new android.support.v4.g.a_2<>();

        // Rows whose _id is in the listed set are skipped, so their statuses are not carried over.
        Cursor cursorSites = db.rawQuery("SELECT * FROM tbl_sources " +
                "WHERE _id NOT IN (6, 8, 12, 13, 15, 17, 18, 25, 32, 31, 26, 9, 29)", null);

        if (cursorSites.moveToFirst()) {

            do {
                // SELECT * returns columns in table order, so index 0 is _id and index 2 is
                // status.
                oldSites.put(cursorSites.getInt(0), cursorSites.getInt(2));
            } while (cursorSites.moveToNext());
        }
        cursorSites.close();

        // Delete tbl_sources for recreation
        db.execSQL("DROP TABLE IF EXISTS tbl_sources");
        db.execSQL(CREATE_TABLE_SOURCES_QUERY);

        // After the drop and recreate, only the seed list's ids remain, each with its carried-over
        // status or 1.
        seedSources(db, oldSites);
    }
}
