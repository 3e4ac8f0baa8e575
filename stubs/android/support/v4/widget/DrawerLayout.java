// Stand-in for the support library's DrawerLayout, under the shortened names the app calls.
// A frame whose children with a layout_gravity are drawer panels: hidden while closed, shown while open.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public interface DrawerListener {
        /** onDrawerOpened */
        void a(View drawerView);

        /** onDrawerClosed */
        void b(View drawerView);
    }

    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View drawer = findDrawer();
        if (drawer != null) {
            drawer.setVisibility(GONE);
        }
    }

    /** The first child placed with a layout_gravity, or null. */
    public View findDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The support library counts only a left or right gravity as a drawer, whereas any
            // gravity counts here.
            if (((LayoutParams) child.getLayoutParams()).gravity != LayoutParams.UNSPECIFIED_GRAVITY) {
                return child;
            }
        }
        return null;
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    /** isDrawerOpen */
    public boolean j(View drawerView) {
        return drawerView.getVisibility() == VISIBLE;
    }

    /** isDrawerVisible */
    public boolean k(View drawerView) {
        return j(drawerView);
    }

    public void open(View drawerView) {
        drawerView.setVisibility(VISIBLE);
        if (listener != null) {
            listener.a(drawerView);
        }
    }

    /** closeDrawer */
    public void i(View drawerView) {
        // The support library slides the drawer shut and calls back once the slide ends. This stub
        // hides the drawer and calls back at once.
        drawerView.setVisibility(GONE);
        if (listener != null) {
            listener.b(drawerView);
        }
    }
}
