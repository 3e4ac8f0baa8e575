// Stand-in for the Custom Tabs library's CustomTabsIntent, under the shortened names the app calls.
// It launches ACTION_VIEW on the link, with the Custom Tabs colour and title extras.
package android.support.c;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class a_2 {

    public static final String EXTRA_TOOLBAR_COLOR = "android.support.customtabs.extra.TOOLBAR_COLOR";
    public static final String EXTRA_SECONDARY_TOOLBAR_COLOR = "android.support.customtabs.extra.SECONDARY_TOOLBAR_COLOR";
    public static final String EXTRA_TITLE_VISIBILITY = "android.support.customtabs.extra.TITLE_VISIBILITY";

    /** The intent that is launched. */
    public final Intent a;

    a_2(Intent intent) {
        this.a = intent;
    }

    /** launchUrl */
    public void a(Context context, Uri url) {
        a.setData(url);
        context.startActivity(a);
    }

    /** The builder. */
    public static class a_3 {

        /**
         * Unlike the Custom Tabs library, whose builder always adds an EXTRA_SESSION extra, even a
         * null one, this intent gets only the extras that these methods set.
         */
        private final Intent intent = new Intent(Intent.ACTION_VIEW);

        /** setToolbarColor */
        public a_3 a(int color) {
            intent.putExtra(EXTRA_TOOLBAR_COLOR, color);
            return this;
        }

        /** setSecondaryToolbarColor */
        public a_3 b(int color) {
            intent.putExtra(EXTRA_SECONDARY_TOOLBAR_COLOR, color);
            return this;
        }

        /** setShowTitle */
        public a_3 a(boolean showTitle) {
            intent.putExtra(EXTRA_TITLE_VISIBILITY, showTitle ? 1 : 0);
            return this;
        }

        /** build */
        public a_2 a() {
            return new a_2(intent);
        }
    }
}
