/*
 * Hosts the news screens: a drawer whose items call clickMenu, a toolbar linked to the drawer
 * through drawerToggle, and a container that receives a new fragment for each section. The numeric
 * view tag of each item, from 1 to 11, chooses the fragment and the title; 11 shares the app
 * instead. Back checks the drawer first, then returns to the all-news section, and reaches the
 * superclass only from that section. On every creation a background task deletes the cache
 * directory once its total size passes a byte threshold.
 */
package kg.newsline;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.l;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.e_2;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.analytics.h;

import java.io.File;

public class MainActivity extends e_2 {

    private Toolbar toolbar;
    private android.support.v7.app.b_2 drawerToggle;
    private DrawerLayout drawerLayout;
    private View leftDrawer;
    private h tracker;
    /**
     * Created on the thread that constructs the activity; clickMenu uses it to run a drawer call
     * 100 ms later.
     */
    private Handler handler = new Handler();

    /**
     * Adds up File.length() of every file below dir, recursing into subfolders; a plain file
     * returns its own length, and a directory contributes only the sizes of its contents.
     */
    public static long getFolderSize(File dir) {
        long size = 0;
        if(dir.isDirectory()) {
            for (File subdir: dir.listFiles()) {
                size += getFolderSize(subdir);
            }
        } else {
            size = dir.length();
        }
        return size;
    }

    /**
     * Sends plain text plus the store link through a chooser, then passes to the tracker the
     * result of an e_2.a_2 builder filled with the clicks and share strings.
     */
    private void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text)
                + "\nhttps://play.google.com/store/apps/details?id=kg.newsline");
        startActivity(Intent.createChooser(shareIntent, getString(R.string.string_share)));
        ((MyApp) getApplication()).getTracker().a(new com.google.android.gms.analytics.e_2.a_2()
                .a(getString(R.string.clicks))
                .b(getString(R.string.string_share))
                .a());
    }

    /**
     * Runs trimCache off the main thread; the path arguments are ignored and the result is always
     * null.
     */
    private class ClearCacheTask extends AsyncTask<String, Void, Integer> {

        protected Integer doInBackground(String... path) {
            trimCache();
            return null;
        }
    }

    /**
     * Deletes children depth-first, because File.delete fails on a directory that is not empty. It
     * stops at the first failure and returns false, leaving the remaining entries in place;
     * otherwise it returns the result of deleting the entry itself.
     */
    public boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        return fileOrDirectory.delete();
    }

    /**
     * The view's tag must hold an integer string, or parseInt throws. onBackPressed also calls
     * this with a new View tagged "1" to return to all news.
     */
    public void clickMenu(View v) {
        String tag = v.getTag().toString();
        int tagInt = Integer.parseInt(tag);

        // Change the title
        String title = "";

        if (drawerLayout.j(leftDrawer)) {
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    drawerLayout.i(leftDrawer);
                }
            }, 100);
        }

        l manager = f();

        // Tags 1 and 4 to 9 all create a NewsFragment, with category ids 0 to 6 and a label
        // string. A tag outside 1 to 11 matches no case, so title stays "" and the code below
        // still applies that empty title.
        switch (tagInt) {
            case 1: // All news
                title = getString(R.string.kyr_news);
                manager.a().a(R.id.container, NewsFragment.newInstance(0, getString(R.string.string_main))).b();
                break;
            case 2: // Resource Selection
                title = getString(R.string.string_resources);
                manager.a().a(R.id.container, ResourcesFragment.newInstance()).b();
                break;
            case 3: // Favorites Selection
                title = getString(R.string.string_favorited);
                manager.a().a(R.id.container, FavoritesFragment.newInstance()).b();
                break;
            case 4: // By category - society
                title = getString(R.string.string_society);
                manager.a().a(R.id.container, NewsFragment.newInstance(1, getString(R.string.string_society))).b();
                break;
            case 5: // By category - politics
                title = getString(R.string.string_politics);
                manager.a().a(R.id.container, NewsFragment.newInstance(2, getString(R.string.string_politics))).b();
                break;
            case 6: // By category - economics
                title = getString(R.string.string_economics);
                manager.a().a(R.id.container, NewsFragment.newInstance(3, getString(R.string.string_economics))).b();
                break;
            case 7: // By category - incidents
                title = getString(R.string.string_incidents);
                manager.a().a(R.id.container, NewsFragment.newInstance(4, getString(R.string.string_incidents))).b();
                break;
            case 8: // By category - sports
                title = getString(R.string.string_sport);
                manager.a().a(R.id.container, NewsFragment.newInstance(5, getString(R.string.string_sport))).b();
                break;
            case 9: // By category - business
                title = getString(R.string.string_business);
                manager.a().a(R.id.container, NewsFragment.newInstance(6, getString(R.string.string_business))).b();
                break;
            case 10: // About page selection
                title = getString(R.string.string_about);
                manager.a().a(R.id.container, AboutFragment.newInstance()).b();
                break;
            case 11:
                shareApp();
                break;
        }

        // Sharing leaves the current title and fragment unchanged; shareApp records its own event.
        if (tagInt != 11) {
            setTitle(title);
            toolbar.setTitle(title);

            // The all-news section is reported under the string_main label, the same label its
            // NewsFragment is created with, rather than under its display title kyr_news.
            if (title.equals(getString(R.string.kyr_news))) {
                tracker.a(new com.google.android.gms.analytics.e_2.a_2()
                        .a(getString(R.string.menu_clicks))
                        .b(getString(R.string.string_main))
                        .a());
            } else {
                tracker.a(new com.google.android.gms.analytics.e_2.a_2()
                        .a(getString(R.string.menu_clicks))
                        .b(title)
                        .a());
            }
        }
    }

    /**
     * Compares the total size in bytes with 16,000,000 (about 16 MB); when it is larger, the whole
     * cache directory is deleted, the directory itself included. Any exception is caught here, so
     * it never reaches ClearCacheTask.
     */
    public void trimCache() {
        try {
            File dir = getApplicationContext().getCacheDir();
            if(dir!= null && dir.isDirectory()) {
                long size = getFolderSize(dir);

                if (size > 16000000) {
                    deleteRecursive(dir);
                }
            }

        } catch (Exception e) {}
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.k(leftDrawer)) {
            drawerLayout.i(leftDrawer);
        } else if (!getTitle().equals(getString(R.string.kyr_news))) {
            View view = new View(this);
            view.setTag("1");
            clickMenu(view);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.a(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        com.crashlytics.android.a_2.a("Loading MainActivity");

        setContentView(R.layout.activity_main);

        // Set Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        a(toolbar);

        g().a(true);
        g().b(true);

        setTitle(R.string.kyr_news);

        // Obtain the shared Tracker instance.
        MyApp application = (MyApp) getApplication();
        tracker = application.getTracker();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        leftDrawer = findViewById(R.id.drawer_left);

        // Create ActionBarDrawerToggle
        drawerToggle = new android.support.v7.app.b_2(this, drawerLayout,
                R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void a(View view) {
                if (view.equals(leftDrawer)) {
                    MainActivity.this.g().a(MainActivity.this.getString(R.string.newsline));
                    MainActivity.this.e();
                    drawerToggle.a();
                }
            }

            @Override
            public void b(View view) {
                if (view.equals(leftDrawer)) {

                    MainActivity.this.g().a(MainActivity.this.getTitle());
                    MainActivity.this.e();
                    drawerToggle.a();
                }
            }
        };

        drawerLayout.setDrawerListener(drawerToggle);

        // The all-news fragment is set up on every onCreate; it is the same fragment that tag 1 in
        // clickMenu creates.
        f().a().a(R.id.container, NewsFragment.newInstance(0, getString(R.string.string_main))).b();

        com.crashlytics.android.a_2.a("Loaded MainActivity");
        // The cache check starts only after the layout and the drawer are set up, and it runs on
        // each creation of this activity.
        new ClearCacheTask().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            drawerToggle.a(item);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.a();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Each menu item is made visible only when drawerLayout.j(leftDrawer) is false, the same
        // check clickMenu makes before its delayed drawer call.
        for (int i = 0; i < menu.size(); i++)
            menu.getItem(i).setVisible(!drawerLayout.j(leftDrawer));
        return super.onPrepareOptionsMenu(menu);
    }

}
