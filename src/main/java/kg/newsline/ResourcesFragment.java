/*
 * Lists every news source with a checkbox and saves each tap as that source's status through
 * SourcesDao. The list adapter and the loop that sets the first checks read the same cursor, so
 * their row positions line up. NewsFragment later asks SourcesDao for the active sources when it
 * builds its request.
 */
package kg.newsline;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.g;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.google.android.gms.analytics.e_2;
import com.google.android.gms.analytics.h;

import app.database.SourcesDao;

public class ResourcesFragment extends g {

    /**
     * Kept as a field because the click listener reads its check state.
     */
    private ListView listView;
    private SourcesDao database;

    public static ResourcesFragment newInstance() {
        return new ResourcesFragment();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_resources, container, false);

        com.crashlytics.android.a_2.a("Loading ResourcesFragment");

        // Obtain the shared Tracker instance.
        MyApp application = (MyApp) m().getApplication();
        h tracker = application.getTracker();
        tracker.a(a(R.string.string_resources));
        tracker.a(new e_2.d_2().a());

        database = new SourcesDao(m());

        // Every source by name, checked when its status is 1.
        Cursor cursor = database.getAllSources();
        listView = (ListView) layout.findViewById(R.id.listview);
        // In multiple-choice mode the ListView flips a row's check before it calls the click
        // listener, so isItemChecked already gives the new state.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new SimpleCursorAdapter(m(), android.R.layout.simple_list_item_multiple_choice,
                cursor, new String[]{"name"}, new int[]{android.R.id.text1}, 0));
        while (cursor.moveToNext()) {
            // Column 2 is read as the status; leaving the cursor at its end does no harm, because
            // the adapter moves the cursor to each position it draws.
            listView.setItemChecked(cursor.getPosition(), cursor.getInt(2) == 1);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                // For a cursor adapter the id is the row's _id column, so the status is saved for
                // the tapped source.
                database.setSourceStatus((int) id, listView.isItemChecked(position));
            }
        });

        com.crashlytics.android.a_2.a("Loaded ResourcesFragment");
        return layout;
    }
}
