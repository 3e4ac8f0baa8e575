/*
 * Hands a local NewsServer's URL to NewsFragment through the system property, then sets up
 * MainActivity. It waits for the list to fill and prints each FavoriteItem's date, site name and
 * title, stopping the server at the end.
 */
package kg.newsline;

import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import app.model.FavoriteItem;
import portal.NewsServer;

/**
 * Starts the app in its host, Robolectric: MyApp, then MainActivity, with the news server stand-in
 * on this machine. Prints the title and the rows of the main screen. See the README.
 */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        // Port 0 picks a free port, which the next line reads back to build the URL.
        HttpServer server = NewsServer.start(new File("stubs/portal/items.tsv"), 0);
        System.setProperty(NewsFragment.NEWS_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/news");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = activity.findViewById(R.id.listview);
        waitUntil(() -> list.getCount() > 0);

        System.out.println(activity.getTitle());
        for (int i = 0; i < list.getCount(); i++) {
            FavoriteItem item = (FavoriteItem) list.getItemAtPosition(i);
            System.out.println(item.date + "  " + item.siteName + "  " + item.title);
        }
        server.stop(0);
    }
}
