/*
 * Exercises NewsDetailActivity built from a fixed intent: the texts it shows, the favourite and
 * share menu actions, the link that opens the article, and the image that opens GalleryActivity at
 * a larger size. news sets every extra the activity reads, and open builds and sets up a fresh
 * activity for one category and one image string. Each test starts from the empty database that
 * AppTest prepares, so any favourite state comes only from the test itself.
 */
package kg.newsline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import app.database.FavoritesDao;

public class DetailTest extends AppTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Only the category and the image vary between tests; id 5 is the value the favourite
     * assertions look up.
     */
    private static Intent news(String category, String img) {
        return new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("item_id", 5).putExtra("item_site_id", 2).putExtra("item_site_name", "24.kg")
                .putExtra("item_category", category).putExtra("item_title", "Заголовок")
                .putExtra("item_desc", "<p>Текст</p>").putExtra("item_link", "http://portal.example/news/5")
                .putExtra("item_img", img).putExtra("item_date", "2026-12-14 09:10")
                .putExtra("item_category_id", 1).putExtra("time_stamp", "1");
    }

    private static NewsDetailActivity open(String category, String img) {
        return Robolectric.buildActivity(NewsDetailActivity.class, news(category, img)).setup().get();
    }

    private static String text(NewsDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheNewsWithoutImage() {
        NewsDetailActivity activity = open("", "");
        assertEquals("Заголовок", text(activity, R.id.text_title));
        assertEquals("2026-12-14 09:10", text(activity, R.id.text_date));
        assertEquals("24.kg", text(activity, R.id.text_source));
        Spanned link = (Spanned) ((TextView) activity.findViewById(R.id.text_link)).getText();
        assertEquals("http://portal.example/news/5", link.toString());
        assertEquals(1, link.getSpans(0, link.length(), UnderlineSpan.class).length);
        // With an empty image string the image view is GONE, while the logo still has a
        // background.
        assertEquals(View.GONE, activity.findViewById(R.id.image).getVisibility());
        assertTrue(activity.findViewById(R.id.imageview_logo).getBackground() != null);

        // With a category set, text_source shows the category instead of the site name; the image
        // string names a file the test never creates.
        assertEquals("Общество", text(open("Общество", "file:///none.png"), R.id.text_source));
    }

    @Test
    public void favouriteMenuStoresRemovesAndSwaps() {
        NewsDetailActivity activity = open("", "");
        FavoritesDao favorites = new FavoritesDao(activity);
        // The menu is taken from the toolbar and fetched again after the action, so the checks see
        // its items as they are after the change.
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.action_favorite).isVisible());

        activity.onOptionsItemSelected(menu.findItem(R.id.action_favorite));
        // Drains the main looper, so any work the action posted has run before the checks.
        waitUntil(() -> true);
        menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertTrue(favorites.isFavorite(5));
        assertFalse(menu.findItem(R.id.action_favorite).isVisible());
        assertTrue(menu.findItem(R.id.action_unfavorite).isVisible());

        activity.onOptionsItemSelected(menu.findItem(R.id.action_unfavorite));
        assertFalse(favorites.isFavorite(5));
    }

    @Test
    public void shareStartsAChooserWithTitleAndLink() {
        NewsDetailActivity activity = open("", "");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        // The started intent is a chooser; the send intent it offers is in its EXTRA_INTENT extra.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Expected text: the title, a newline, the link, an empty line, then the shared_via
        // string.
        assertEquals("Заголовок\nhttp://portal.example/news/5\n\n" + activity.getString(R.string.shared_via),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void linkOpensTheArticleAndCloses() {
        NewsDetailActivity activity = open("", "");
        activity.findViewById(R.id.text_link).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://portal.example/news/5", view.getDataString());
        // Opening the link also finishes the detail screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void imageOpensTheGalleryWhichShowsItScaled() throws Exception {
        File file = folder.newFile("photo.png");
        // A 600×300 PNG written to a temporary file gives a real image behind the file URI.
        ImageIO.write(new BufferedImage(600, 300, BufferedImage.TYPE_INT_RGB), "png", file);
        NewsDetailActivity detail = open("", file.toURI().toString());
        detail.findViewById(R.id.image).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        ImageView photo = gallery.findViewById(R.id.photo_view);
        waitUntil(() -> photo.getDrawable() != null);
        Drawable image = photo.getDrawable();
        // The 600×300 image is expected at 1200×600, doubled with its 2:1 shape kept.
        assertEquals(1200, image.getIntrinsicWidth());
        assertEquals(600, image.getIntrinsicHeight());

        // The bitmap that a returns for a 300×600 input is expected to be 600×1200, so the
        // portrait case also doubles, to a height of 1200.
        Bitmap portrait = gallery.new ResizeTransformation(1200, 1200)
                .a(Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888));
        assertEquals(600, portrait.getWidth());
        assertEquals(1200, portrait.getHeight());

        // The home item finishes the gallery.
        gallery.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(gallery.isFinishing());
    }
}
