// Stand-in for Google Analytics' HitBuilders (a service not rebuilt here): hits as plain maps.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class e_2 {

    /** ScreenViewBuilder */
    public static class d_2 {

        /** build */
        public Map<String, String> a() {
            Map<String, String> hit = new HashMap<>();
            // Google Analytics keys its hits as &t, &ec and &ea, whereas these maps use type,
            // category and action.
            hit.put("type", "screenview");
            return hit;
        }
    }

    /** EventBuilder */
    public static class a_2 {

        private final Map<String, String> hit = new HashMap<>();

        /** setCategory */
        public a_2 a(String category) {
            hit.put("category", category);
            return this;
        }

        /** setAction */
        public a_2 b(String action) {
            hit.put("action", action);
            return this;
        }

        /** build */
        public Map<String, String> a() {
            hit.put("type", "event");
            return hit;
        }
    }
}
