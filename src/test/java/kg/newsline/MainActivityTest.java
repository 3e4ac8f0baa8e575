/*
 * Drives MainActivity under Robolectric, with start() setting up a fresh activity before each
 * test. The tests click drawer entries found by tag and send home and back presses through the
 * activity's own methods. They then read the title, the drawer's visibility and the fragment in
 * R.id.container, and read started intents from the activity's shadow.
 */
package kg.newsline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.RandomAccessFile;

public class MainActivityTest extends AppTest {

    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Clicks the drawer entry tagged with the string form of tag, then returns the fragment held
     * in R.id.container at that point. findViewWithTag compares with equals, so the int boxed as
     * an Integer would not match a String tag such as "11".
     */
    private Fragment clickDrawerEntry(int tag) {
        activity.findViewById(R.id.drawer_left).findViewWithTag(String.valueOf(tag)).performClick();
        waitUntil(() -> true);
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void startsWithAllNewsAndClosedDrawer() {
        assertEquals(activity.getString(R.string.kyr_news), activity.getTitle().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.drawer_left).getVisibility());
        Fragment news = activity.getFragmentManager().findFragmentById(R.id.container);
        // Category 0 means all news, and the news server also treats category 0 as no filter.
        assertEquals(0, news.getArguments().getInt("category_id"));
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndTitles() {
        int[] titles = {R.string.kyr_news, R.string.string_resources, R.string.string_favorited,
                R.string.string_society, R.string.string_politics, R.string.string_economics,
                R.string.string_incidents, R.string.string_sport, R.string.string_business, R.string.string_about};
        Class<?>[] screens = {NewsFragment.class, ResourcesFragment.class, FavoritesFragment.class};
        // Tags 1 to 10 cover the screens, while tag 11 shares and is tested on its own. A category
        // tag gives category_id tag - 3, so tag 4, society, gives 1 and tag 9, business, gives 6.
        for (int tag = 1; tag <= 10; tag++) {
            Fragment screen = clickDrawerEntry(tag);
            assertEquals(activity.getString(titles[tag - 1]), activity.getTitle().toString());
            if (tag <= 3) {
                assertEquals(screens[tag - 1], screen.getClass());
            } else if (tag <= 9) {
                assertEquals(tag - 3, screen.getArguments().getInt("category_id"));
            } else {
                assertTrue(screen instanceof AboutFragment);
            }
        }
    }

    @Test
    public void homeOpensAndClosesTheDrawer() {
        View drawer = activity.findViewById(R.id.drawer_left);
        // The first home press opens the drawer and sets the action bar title to the app name
        // string. The second press closes the drawer and restores the screen title.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(View.VISIBLE, drawer.getVisibility());
        assertEquals(activity.getString(R.string.newsline), activity.getActionBar().getTitle().toString());

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(View.GONE, drawer.getVisibility());
        assertEquals(activity.getString(R.string.kyr_news), activity.getActionBar().getTitle().toString());
    }

    @Test
    public void backClosesDrawerThenReturnsToAllNewsThenLeaves() {
        // Starting on favorites with the drawer open lets the three back presses show three steps:
        // close the drawer, go to all news, then finish.
        clickDrawerEntry(3);
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));

        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.drawer_left).getVisibility());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        waitUntil(() -> true);
        assertEquals(activity.getString(R.string.kyr_news), activity.getTitle().toString());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof NewsFragment);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareEntryStartsAChooser() {
        // Entry 11 only starts an activity, so it is clicked directly and the test reads the
        // started chooser from the shadow instead of checking the container.
        activity.findViewById(R.id.drawer_left).findViewWithTag("11").performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=kg.newsline"));
    }

    @Test
    public void aboutEmailStartsAMailtoChooser() {
        clickDrawerEntry(10);
        TextView email = activity.findViewById(R.id.text_email);
        assertTrue(email.getText().toString().contains("info@portal.example"));
        email.performClick();
        // getSchemeSpecificPart drops the scheme, so only the address is compared, without the
        // mailto: prefix.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        assertEquals("info@portal.example", send.getData().getSchemeSpecificPart());
    }

    @Test
    public void cacheIsEmptiedOnlyWhenOver16MB() throws Exception {
        // A file of exactly 16,000,000 bytes must survive trimCache, and one byte more below must
        // empty the cache. So the test expects at most 16,000,000 bytes to be kept.
        File small = new File(activity.getCacheDir(), "small");
        try (RandomAccessFile file = new RandomAccessFile(small, "rw")) {
            file.setLength(16_000_000);
        }
        activity.trimCache();
        assertTrue(small.exists());

        File big = new File(activity.getCacheDir(), "big");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            file.setLength(1);
        }
        // Here the trim comes from setting up a second activity rather than from a direct call.
        // The test polls until the new file is gone, so the removal need not be finished when
        // setupActivity returns.
        Robolectric.setupActivity(MainActivity.class);
        waitUntil(() -> !big.exists());
        assertFalse(big.exists());
        assertFalse(small.exists());
    }

    @Test
    public void currencyActivityOpens() {
        assertNull(Robolectric.setupActivity(CurrencyActivity.class).getActionBar());
    }
}
