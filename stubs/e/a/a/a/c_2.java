// Stand-in for Fabric, which starts crash reporting kits (a service not rebuilt here); it only logs.
package e.a.a.a;

import android.content.Context;
import android.util.Log;

public class c_2 {

    /** with */
    public static void a(Context context, Object... kits) {
        Log.i("Fabric", kits.length + " kit(s) for " + context.getPackageName());
    }
}
