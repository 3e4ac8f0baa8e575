// Stand-in for the support library's ActionBarDrawerToggle, under the shortened name the app calls.
// The home button opens and closes the drawer panel; the drawer reports back through a(View) and b(View).
package android.support.v7.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

public class b_2 implements DrawerLayout.DrawerListener {

    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final int openDescription;
    private final int closeDescription;

    public b_2(Activity activity, DrawerLayout drawerLayout, int openDescription, int closeDescription) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.openDescription = openDescription;
        this.closeDescription = closeDescription;
    }

    /** syncState: the home button tells what a tap on it will do */
    public void a() {
        // Unlike the support library, which also moves the home icon between its drawer and arrow
        // shapes, this stub only sets the content description.
        View drawer = drawerLayout.findDrawer();
        if (drawer != null && activity.getActionBar() != null) {
            activity.getActionBar().setHomeActionContentDescription(
                    drawerLayout.k(drawer) ? closeDescription : openDescription);
        }
    }

    /** onConfigurationChanged */
    public void a(Configuration newConfig) {
        a();
    }

    /** onOptionsItemSelected: the home button toggles the drawer */
    public boolean a(MenuItem item) {
        View drawer = drawerLayout.findDrawer();
        if (item == null || item.getItemId() != android.R.id.home || drawer == null) {
            return false;
        }
        // The support library toggles the drawer at the start gravity, whereas this stub toggles
        // the first child that has any gravity.
        if (drawerLayout.k(drawer)) {
            drawerLayout.i(drawer);
        } else {
            drawerLayout.open(drawer);
        }
        return true;
    }

    /** onDrawerOpened */
    @Override
    public void a(View drawerView) {
    }

    /** onDrawerClosed */
    @Override
    public void b(View drawerView) {
    }
}
