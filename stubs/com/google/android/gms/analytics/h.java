// Stand-in for the Google Analytics Tracker (a service not rebuilt here); it only logs the hits.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class h {

    private final String trackingId;
    private String screenName;

    h(String trackingId) {
        this.trackingId = trackingId;
    }

    /** setScreenName */
    public void a(String screenName) {
        this.screenName = screenName;
    }

    /** send */
    public void a(Map<String, String> hit) {
        Log.i("Analytics", trackingId + " " + screenName + " " + hit);
    }

    /** enableExceptionReporting */
    public void a(boolean enabled) {
    }

    /** enableAdvertisingIdCollection */
    public void b(boolean enabled) {
    }

    /** enableAutoActivityTracking */
    public void c(boolean enabled) {
    }
}
