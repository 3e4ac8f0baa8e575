/*
 * Base class for the Robolectric tests. Before each test it drops the database helper's static
 * instance and points the news URL property at a local port. waitUntil lets work on the main
 * looper and on real background threads go forward together.
 */
package kg.newsline;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import app.database.AppDatabaseHelper;

/** Runs the app in Robolectric, each test on a new database. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void forgetDatabase() throws Exception {
        // The helper is a static singleton; each test's application has a database of its own.
        Field instance = AppDatabaseHelper.class.getDeclaredField("instance");
        // The field is private, so reflection must lift access before it is read or cleared.
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((AppDatabaseHelper) instance.get(null)).close();
        }
        // Cleared so that the next getInstance builds a helper for this test's application.
        instance.set(null, null);
        // No news server unless a test starts one: requests fail at once, on this machine.
        System.setProperty(NewsFragment.NEWS_URL_PROPERTY, "http://127.0.0.1:1/news");
    }

    /** Runs the main looper, with real time for background tasks, until done holds (10 s at most). */
    protected static void waitUntil(BooleanSupplier done) {
        // Each round advances the paused main looper by 100 ms, then sleeps 50 ms of real time so
        // that background threads can finish and post their results.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            LockSupport.parkNanos(50_000_000);
        }
        // One last idle handles results posted late; waitUntil(() -> true) skips the loop and does
        // only this.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
