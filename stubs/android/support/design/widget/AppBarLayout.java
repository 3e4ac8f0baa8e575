// Stand-in for the design library's AppBarLayout: a vertical bar; collapsed, only its toolbar shows.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Toolbar;

public class AppBarLayout extends LinearLayout {

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setExpanded(boolean expanded) {
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof Toolbar)) {
                // Unlike the design library, which scrolls the bar away, this stub hides the
                // non-Toolbar children.
                getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
            }
        }
    }
}
