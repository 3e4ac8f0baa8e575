package kg.newsline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

    @Test
    public void startsWithAllNewsAndClosedDrawer() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals(activity.getString(R.string.kyr_news), activity.getTitle().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.drawer_left).getVisibility());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof NewsFragment);
    }
}
