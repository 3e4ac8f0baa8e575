// Stand-in for Crashlytics (a crash reporting service not rebuilt here); it only logs.
package com.crashlytics.android;

import android.util.Log;

public class a_2 {

    /** log */
    public static void a(String message) {
        Log.i("Crashlytics", message);
    }
}
