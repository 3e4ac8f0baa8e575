/*
 * On process start, passes a new com.crashlytics.android.a_2 to e.a.a.a.c_2.a, then builds the
 * tracker that every screen reads through getTracker(). Both objects are held in static fields
 * that are set once, in onCreate.
 */
package kg.newsline;

import android.app.Application;

import com.google.android.gms.analytics.h;

public class MyApp extends Application {
    public h getTracker() {
        return tracker;
    }
    public static com.google.android.gms.analytics.d_2 analytics;
    public static h tracker;

    @Override
    public void onCreate() {
        super.onCreate();

        e.a.a.a.c_2.a(this, new com.crashlytics.android.a_2());

        // Obtain the shared Tracker instance.
        analytics = com.google.android.gms.analytics.d_2.a(this);
        analytics.a(1800);
        tracker = analytics.a("UA-00000000-0");
        tracker.a(true);
        tracker.c(true);
        tracker.b(true);
    }
}
