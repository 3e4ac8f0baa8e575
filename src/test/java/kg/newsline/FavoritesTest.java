/*
 * Drives the favourites list inside MainActivity against a FavoritesDao on the test's database.
 * add inserts rows, openFavorites opens the screen and waits until every row is laid out, and
 * swipe sends a down, a move and an up across a row so that EnhancedListView dismisses it. The
 * tests cover the order of rows, opening the detail, undo, deletion held back until pause, the
 * empty view, and removing and then re-adding a favourite from its detail screen.
 */
package kg.newsline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import app.database.FavoritesDao;
import app.model.FavoriteItem;
import utils.EnhancedListView;

public class FavoritesTest extends AppTest {

    private FavoritesDao favorites;
    private ActivityController<MainActivity> controller;
    private EnhancedListView list;

    @Before
    public void openDatabase() {
        // Runs after AppTest's own @Before, so the DAO opens the fresh database.
        favorites = new FavoritesDao(RuntimeEnvironment.getApplication());
    }

    private void add(int id, String title, String date) {
        favorites.insertFavorite(id, 2, "24.kg", "", title, "<p>" + title + "</p>",
                "http://portal.example/news/" + id, "", date, 1, "1");
    }

    private void openFavorites() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The first wait lets the screen switch started by the drawer click run before the list is
        // looked up.
        controller.get().findViewById(R.id.drawer_left).findViewWithTag("3").performClick();
        waitUntil(() -> true);
        list = controller.get().findViewById(R.id.listview);
        // Waits until every row is laid out, because swipe finds rows by position among the list's
        // children.
        waitUntil(() -> list.getChildCount() == list.getCount());
    }

    private String title(int position) {
        return ((FavoriteItem) list.getItemAtPosition(position)).title;
    }

    private void swipe(int position) {
        View row = list.getChildAt(position);
        // The row's vertical middle, so that pointToPosition finds this row.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // The down is 10 px from the left edge and the move and up 10 px from the right, so dx
            // is the width minus 20: on a 480 px list that is 460, well past the threshold of 160.
            float x = action == MotionEvent.ACTION_DOWN ? 10 : list.getWidth() - 10;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        }
    }

    @Test
    public void showsNewestFirstAndTapOpensTheDetail() {
        add(1, "Старая", "2026-12-01 10:00");
        add(2, "Новая", "2026-12-10 10:00");
        openFavorites();
        // The item with the later date is expected first.
        assertEquals("Новая", title(0));
        assertEquals("Старая", title(1));

        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the tapped item's id.
        assertEquals(2, detail.getIntExtra("item_id", 0));
    }

    @Test
    public void swipedRowComesBackOnUndo() {
        add(1, "Старая", "2026-12-01 10:00");
        add(2, "Новая", "2026-12-10 10:00");
        openFavorites();
        swipe(0);
        // The row leaves the list at once, before it is undone or discarded.
        assertEquals(1, list.getCount());
        assertEquals("Старая", title(0));

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView popupTitle = popup.getContentView().findViewById(R.id.text_undo_title);
        // The popup text is the elv_item_deleted string, a colon and the swiped title.
        assertEquals(controller.get().getString(R.string.elv_item_deleted) + ": Новая", popupTitle.getText().toString());
        popup.getContentView().findViewById(R.id.button_undo).performClick();
        assertFalse(popup.isShowing());
        assertEquals(2, list.getCount());
        assertEquals("Новая", title(0));

        // Pausing commits pending deletions, so the undone item must still be stored afterwards.
        controller.pause();
        assertTrue(favorites.isFavorite(2));
    }

    @Test
    public void swipedRowIsDeletedWhenTheScreenIsLeft() {
        add(1, "Старая", "2026-12-01 10:00");
        openFavorites();
        swipe(0);
        // Deletion is held back: right after the swipe the row is still in the table, and with the
        // only row gone from the list the empty icon shows.
        assertTrue(favorites.isFavorite(1));
        assertEquals(View.VISIBLE, controller.get().findViewById(android.R.id.icon).getVisibility());

        // Leaving the screen commits the pending deletion.
        controller.pause();
        assertFalse(favorites.isFavorite(1));

        add(2, "Новая", "2026-12-10 10:00");
        // Resuming reloads from the table, so the favourite added in the meantime is the only row.
        controller.resume();
        assertEquals(1, list.getCount());
        assertEquals("Новая", title(0));
    }

    @Test
    public void emptyTableShowsTheEmptyImage() {
        openFavorites();
        assertEquals(View.VISIBLE, controller.get().findViewById(android.R.id.icon).getVisibility());
        // With no rows the list is hidden and the empty icon is shown.
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void favouriteRemovedAndAddedAgainFromItsDetailIsKept() {
        add(1, "Старая", "2026-12-01 10:00");
        openFavorites();
        shadowOf(list).performItemClick(0);
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();

        // Unfavouriting and then favouriting again from the detail screen leaves the item stored.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_unfavorite));
        assertFalse(favorites.isFavorite(1));
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_favorite));
        assertTrue(favorites.isFavorite(1));
    }
}
