/*
 * Shows the news of one category. It builds a request URL from the active sources, downloads a
 * JSON array off the main thread, stores that array in tbl_news and then reloads the list from the
 * table. The items list is one object shared by the adapter, the click listener and showNews,
 * which refills it in place. The view builder must run first, because it sets the context and
 * database that requestUrl and the task use. Tapping a row passes that row's item to
 * NewsDetailActivity.newIntent.
 */
package kg.newsline;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.g;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.analytics.e_2;
import com.google.android.gms.analytics.h;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import adapters.FavoritesAdapter;
import app.database.NewsDao;
import app.database.SourcesDao;
import app.http.util.Bytes;
import app.model.FavoriteItem;

public class NewsFragment extends g {

    /**
     * The news server's address is the news_url string, unless this system property names another.
     */
    public static final String NEWS_URL_PROPERTY = "news.url";

    /**
     * Filled only by showNews and never replaced, because the adapter and the click listener keep
     * this same object.
     */
    private ArrayList<FavoriteItem> items = new ArrayList<>();
    private Context context;
    private FavoritesAdapter adapter;
    private NewsDao database;

    /**
     * Stores category_id and title as arguments, which the view builder and requestUrl read back
     * under these keys.
     */
    public static NewsFragment newInstance(int categoryId, String title) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putInt("category_id", categoryId);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_news, container, false);

        com.crashlytics.android.a_2.a("Loading NewsFragment");

        // Obtain the shared Tracker instance.
        MyApp application = (MyApp) m().getApplication();
        h tracker = application.getTracker();
        tracker.a(getArguments().getString("title"));
        tracker.a(new e_2.d_2().a());

        context = m();
        // Created before the task starts, because onPostExecute and showNews both use it.
        database = new NewsDao(context);

        ListView listView = (ListView) layout.findViewById(R.id.listview);
        listView.setEmptyView(layout.findViewById(android.R.id.empty));
        adapter = new FavoritesAdapter(items, context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                // The position indexes items directly, the same list the adapter shows, so a tap
                // maps to the row that was drawn.
                FavoriteItem item = items.get(position);
                a(NewsDetailActivity.newIntent(context, item));
            }
        });

        // requestUrl runs here on the main thread and reads the sources table and the arguments;
        // the task only receives the finished string.
        new LoadNewsTask(requestUrl()).execute();

        com.crashlytics.android.a_2.a("Loaded NewsFragment");
        return layout;
    }

    /** The news of this fragment's category from the active sources. */
    private String requestUrl() {
        StringBuilder sources = new StringBuilder();
        Cursor cursor = new SourcesDao(context).getActiveSources();
        while (cursor.moveToNext()) {
            // Joins the ids of the active sources with commas: ids 2, 6 and 9 give "2,6,9", and
            // with no active source the URL ends in "&sources=" with nothing after it.
            sources.append(sources.length() > 0 ? "," : "").append(cursor.getInt(0));
        }
        cursor.close();
        // Tests set this property to a closed local port, so no real server is contacted.
        return System.getProperty(NEWS_URL_PROPERTY, a(R.string.news_url))
                + "?category=" + getArguments().getInt("category_id") + "&sources=" + sources;
    }

    private void showNews() {
        Cursor cursor = database.getNews();
        // Cleared and refilled in place, so the adapter keeps its list; notifyDataSetChanged then
        // redraws the rows.
        items.clear();
        while (cursor.moveToNext()) {
            items.add(FavoriteItem.fromCursor(cursor));
        }
        cursor.close();
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks the news server off the main thread. An answer replaces tbl_news; without one the list
     * shows what tbl_news already holds.
     */
    private class LoadNewsTask extends AsyncTask<Void, Void, JSONArray> {

        private final String url;

        LoadNewsTask(String url) {
            this.url = url;
        }

        protected JSONArray doInBackground(Void... params) {
            try {
                // Reads the whole body into memory in 8192-byte chunks, decodes it as UTF-8 and
                // parses it as a JSON array; disconnect runs in the finally block even when
                // reading fails.
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                } finally {
                    connection.disconnect();
                }
                return new JSONArray(Bytes.decodeUtf8(body.toByteArray()));
            } catch (Exception e) {
                // Every failure ends here and becomes null: no connection, an error status that
                // makes getInputStream throw, or a body that is not a JSON array.
                com.crashlytics.android.a_2.a("News not loaded: " + e);
                return null;
            }
        }

        protected void onPostExecute(JSONArray news) {
            // The fragment may have been removed while the request ran; in that case neither the
            // table nor the list is touched.
            if (!isAdded()) {
                return;
            }
            if (news != null) {
                // The table is cleared only when an answer arrived; an empty array still clears
                // it, and the list then shows empty.
                database.clearNews();
                for (int i = 0; i < news.length(); i++) {
                    JSONObject o = news.optJSONObject(i);
                    // A missing key gives 0 from optInt and an empty string from optString, so a
                    // partial object still inserts a row.
                    database.insertNews(o.optInt("_id"), o.optInt("site_id"), o.optString("site_name"),
                            o.optString("category"), o.optString("title"), o.optString("desc"),
                            o.optString("link"), o.optString("img"), o.optString("date"),
                            o.optInt("category_id"), o.optString("time_stamp"));
                }
            }
            // The list is read back from the table, not from the JSON, so it shows the rows
            // exactly as stored.
            showNews();
        }
    }
}
