// Stand-in for Google Analytics (a service not rebuilt here), under the shortened name the app calls.
// It only logs.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class d_2 {

    private static d_2 instance;

    /** getInstance */
    public static d_2 a(Context context) {
        if (instance == null) {
            instance = new d_2();
        }
        return instance;
    }

    /** setLocalDispatchPeriod */
    public void a(int seconds) {
        Log.i("Analytics", "dispatch period " + seconds);
    }

    /** newTracker */
    public h a(String trackingId) {
        return new h(trackingId);
    }
}
