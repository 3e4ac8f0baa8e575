/*
 * Checks the database helper on a new install and on an upgrade from a version 7 file. statuses
 * reads tbl_sources into a map from id to status, so each test compares the rows the helper left
 * behind. Both tests rely on AppTest having dropped the previous helper instance first.
 */
package app.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import kg.newsline.AppTest;

public class AppDatabaseHelperTest extends AppTest {

    private static Map<Integer, Integer> statuses(SQLiteDatabase db) {
        Map<Integer, Integer> statuses = new HashMap<>();
        Cursor cursor = db.rawQuery("SELECT _id, status FROM tbl_sources", null);
        while (cursor.moveToNext()) {
            statuses.put(cursor.getInt(0), cursor.getInt(1));
        }
        cursor.close();
        return statuses;
    }

    @Test
    public void newDatabaseHasTheTablesAndActiveSources() {
        SQLiteDatabase db = AppDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // A SELECT fails when its table does not exist, so running and closing one query per table
        // shows that all four were created.
        for (String table : new String[]{"tbl_sources", "tbl_news", "tbl_favs", "tbl_currency"}) {
            db.rawQuery("SELECT * FROM " + table, null).close();
        }
        Map<Integer, Integer> statuses = statuses(db);
        assertEquals(22, statuses.size());
        assertEquals(22, statuses.values().stream().filter(status -> status == 1).count());
    }

    @Test
    public void upgradeKeepsStatusesAndDropsRetiredSources() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("dbase"), null);
        old.execSQL("CREATE TABLE tbl_sources (_id INT PRIMARY KEY, name TEXT NOT NULL, status INT NOT NULL)");
        // Ids 1, 22 and 9 are inactive and ids 2 and 6 are active; the assertions expect 1, 22 and
        // 2 to keep their statuses and 6 and 9 to be gone.
        old.execSQL("INSERT INTO tbl_sources VALUES (1, 'a', 0), (22, 'b', 0), (2, 'c', 1), (6, 'd', 1), (9, 'e', 0)");
        // The file name and version 7 set up the state the helper finds when it first opens its
        // database.
        old.setVersion(7);
        old.close();

        Map<Integer, Integer> statuses = statuses(AppDatabaseHelper.getInstance(context).getWritableDatabase());
        assertEquals(22, statuses.size());
        assertEquals(0, (int) statuses.get(1));
        assertEquals(0, (int) statuses.get(22));
        assertEquals(1, (int) statuses.get(2));
        // Id 35 was not in the old table but is expected to be active after the upgrade, while id
        // 6 is dropped even though it was active.
        assertEquals(1, (int) statuses.get(35));
        assertEquals(null, statuses.get(6));
        assertEquals(null, statuses.get(9));
    }
}
