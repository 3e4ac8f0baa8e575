// Stand-in for the support library's AppCompatActivity, under the shortened name the app calls.
// It hands on to the framework's Activity: its action bar and fragment manager.
package android.support.v7.app;

import android.app.Activity;
import android.app.ActionBar;
import android.support.v4.app.l;
import android.support.v7.widget.Toolbar;

public class e_2 extends Activity {

    /** setSupportActionBar */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** getSupportActionBar; null when the activity has none */
    public a_2 g() {
        ActionBar actionBar = getActionBar();
        // AppCompatActivity keeps one ActionBar object, whereas this stub wraps the action bar
        // afresh on each call.
        return actionBar == null ? null : new a_2(actionBar);
    }

    /** getSupportFragmentManager */
    public l f() {
        return new l(getFragmentManager());
    }

    /** supportInvalidateOptionsMenu */
    public void e() {
        invalidateOptionsMenu();
    }
}
