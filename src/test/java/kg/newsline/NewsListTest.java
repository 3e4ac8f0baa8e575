/*
 * Runs MainActivity against a local NewsServer that is built for each test from the items file.
 * This checks the news list, the category switch, the source filter and the detail intent end to
 * end. startServer hands the server's URL to NewsFragment through a system property before any
 * test sets up an activity, and stopServer shuts the server afterwards. shownTitles is the shared
 * way to wait for rows and read their titles.
 */
package kg.newsline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.database.NewsDao;
import app.database.SourcesDao;
import app.model.FavoriteItem;
import portal.NewsServer;

public class NewsListTest extends AppTest {

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress. The
        // server's one context is "/", and contexts match by path prefix, so requests to /news
        // reach it.
        server = NewsServer.start(new File("stubs/portal/items.tsv"), 0);
        System.setProperty(NewsFragment.NEWS_URL_PROPERTY,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/news");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** The titles that the news list shows, once it has loaded. */
    static List<String> shownTitles(MainActivity activity) {
        // Returns as soon as the list has any row. After a switch, a caller must therefore poll on
        // the result itself, as the category test does with size 2.
        ListView list = activity.findViewById(R.id.listview);
        waitUntil(() -> list.getCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(((FavoriteItem) list.getItemAtPosition(i)).title);
        }
        return titles;
    }

    @Test
    public void showsTheCategorysNewsFromTheServer() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(List.of("Курс сома укрепился", "Парламент принял закон о бюджете",
                "В Бишкеке открылась новая библиотека", "Сборная вышла в финал",
                "В парках высадили деревья"), shownTitles(activity));

        activity.findViewById(R.id.drawer_left).findViewWithTag("4").performClick();
        waitUntil(() -> shownTitles(activity).size() == 2);
        assertEquals(List.of("В Бишкеке открылась новая библиотека", "В парках высадили деревья"),
                shownTitles(activity));
        // The store is expected to hold only the two items of the last load, not all five seen
        // before it.
        Cursor stored = new NewsDao(activity).getNews();
        assertEquals(2, stored.getCount());
        stored.close();
    }

    @Test
    public void sourceSwitchedOffOnTheSourcesScreenIsLeftOut() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.drawer_left).findViewWithTag("2").performClick();
        waitUntil(() -> true);
        ListView sources = activity.findViewById(R.id.listview);
        assertEquals(22, sources.getCount());
        int kaktus = 0;
        for (int i = 0; i < sources.getCount(); i++) {
            Cursor row = (Cursor) sources.getItemAtPosition(i);
            // Column 1 is the source's name. The loop keeps the last matching index and stays at 0
            // if nothing matches.
            kaktus = row.getString(1).equals("Kaktus media") ? i : kaktus;
            assertTrue(sources.isItemChecked(i));
        }
        // One click switches the source off both in the list and in SourcesDao, leaving 21 of 22
        // sources active.
        shadowOf(sources).performItemClick(kaktus);
        assertFalse(sources.isItemChecked(kaktus));
        Cursor active = new SourcesDao(activity).getActiveSources();
        assertEquals(21, active.getCount());
        active.close();

        activity.findViewById(R.id.drawer_left).findViewWithTag("1").performClick();
        waitUntil(() -> true);
        // With that source off, only three of the five earlier titles come back, so its items are
        // left out of the request or of the results.
        assertEquals(List.of("Курс сома укрепился", "Парламент принял закон о бюджете",
                "В Бишкеке открылась новая библиотека"), shownTitles(activity));

        activity.findViewById(R.id.drawer_left).findViewWithTag("2").performClick();
        waitUntil(() -> true);
        assertFalse(((ListView) activity.findViewById(R.id.listview)).isItemChecked(kaktus));
    }

    @Test
    public void withoutTheServerShowsStoredNews() {
        // The server is shut before the activity exists, so the network load fails and the list
        // can show only the row stored below.
        server.stop(0);
        new NewsDao(RuntimeEnvironment.getApplication()).insertNews(7, 2, "24.kg", "Общество",
                "Сохранённая новость", "<p>Текст</p>", "http://portal.example/news/7", "", "2026-12-01 10:00", 1, "1");
        assertEquals(List.of("Сохранённая новость"), shownTitles(Robolectric.setupActivity(MainActivity.class)));
    }

    @Test
    public void tappingARowOpensTheDetailWithEveryExtra() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shownTitles(activity);
        shadowOf((ListView) activity.findViewById(R.id.listview)).performItemClick(0);

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Each extra carries one of the server's eleven columns for the first row, with _id as
        // item_id and site_id as item_site_id.
        assertEquals(104, detail.getIntExtra("item_id", 0));
        assertEquals(2, detail.getIntExtra("item_site_id", 0));
        assertEquals("24.kg", detail.getStringExtra("item_site_name"));
        assertEquals("Экономика", detail.getStringExtra("item_category"));
        assertEquals("Курс сома укрепился", detail.getStringExtra("item_title"));
        assertEquals("<p>Национальная валюта укрепилась к доллару.</p>", detail.getStringExtra("item_desc"));
        assertEquals("http://portal.example/news/104", detail.getStringExtra("item_link"));
        assertEquals("", detail.getStringExtra("item_img"));
        assertEquals("2026-12-15 08:05", detail.getStringExtra("item_date"));
        // The server writes columns 0, 1 and 9 as bare JSON numbers, so category_id arrives as an
        // int extra. time_stamp, column 10, is written quoted and so arrives as a String.
        assertEquals(3, detail.getIntExtra("item_category_id", 0));
        assertEquals("1765785900", detail.getStringExtra("time_stamp"));
    }
}
