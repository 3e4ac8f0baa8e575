/*
 * Tracks each touch from its down event. While the finger moves, the touched row is shifted by the
 * same distance, and a release more than a third of the list's width away asks the dismiss
 * callback to remove that position. The Undoable the callback returns is added to pending, and its
 * title is shown in the bottom popup, whose button calls undo. Swipes are handled only after
 * enableSwipeToDismiss has been called and a callback is set; until then every touch goes straight
 * to ListView.
 */
package utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kg.newsline.R;

/**
 * A ListView whose rows can be swiped sideways to dismiss them. Each dismissal is kept as a
 * pending Undoable, and one popup offers to undo them all until they are discarded.
 */
public class EnhancedListView extends ListView {

    public enum UndoStyle {
        /** One popup for all pending dismissals. */
        COLLAPSED_POPUP
    }

    public interface OnDismissCallback {
        /**
         * Returning null means nothing can be undone; then nothing is added to pending and no
         * popup appears.
         */
        Undoable onDismiss(EnhancedListView listView, int position);
    }

    public static abstract class Undoable {

        public abstract void undo();

        /**
         * Gives the text the popup shows for this dismissal; by default there is none.
         */
        public String getTitle() {
            return null;
        }

        /**
         * Called when the dismissal becomes final; by default it does nothing.
         */
        public void discard() {
        }
    }

    private OnDismissCallback dismissCallback;
    private boolean swipeEnabled;
    /**
     * Dismissals not yet undone or discarded, oldest first; the list is always emptied together
     * with hiding the popup.
     */
    private final List<Undoable> pending = new ArrayList<>();
    private final PopupWindow undoPopup;
    private final TextView undoTitle;
    /**
     * downX and downPosition describe the current gesture; INVALID_POSITION means no row is being
     * dragged.
     */
    private float downX;
    private int downPosition = INVALID_POSITION;

    public EnhancedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_undo, null);
        undoTitle = (TextView) popupView.findViewById(R.id.text_undo_title);
        popupView.findViewById(R.id.button_undo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                undo();
            }
        });
        // One popup serves the whole life of the view and is reused across swipes.
        undoPopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setDismissCallback(OnDismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public void setUndoStyle(UndoStyle undoStyle) {
        // COLLAPSED_POPUP is the only style.
    }

    public void enableSwipeToDismiss() {
        swipeEnabled = true;
    }

    /** Discards every pending dismissal and hides the popup. */
    public void discardUndo() {
        for (Undoable undoable : pending) {
            undoable.discard();
        }
        // Cleared after the discards, so a later undo cannot reach items that are already final.
        pending.clear();
        undoPopup.dismiss();
    }

    /** Undoes every pending dismissal, newest first, and hides the popup. */
    private void undo() {
        for (int i = pending.size() - 1; i >= 0; i--) {
            pending.get(i).undo();
        }
        // Cleared after the undos, so a later discardUndo cannot discard an item that was
        // restored.
        pending.clear();
        undoPopup.dismiss();
    }

    private void dismiss(int position) {
        Undoable undoable = dismissCallback.onDismiss(this, position);
        if (undoable == null) {
            return;
        }
        pending.add(undoable);
        // The popup always names the latest dismissal; earlier pending ones stay undoable through
        // the same button.
        undoTitle.setText(undoable.getTitle());
        // The popup is shown once at the bottom; later swipes only change its title.
        if (!undoPopup.isShowing()) {
            undoPopup.showAtLocation(this, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || dismissCallback == null) {
            return super.onTouchEvent(ev);
        }
        // Found from the position of the earlier down event, before this event can change it; null
        // when that row is no longer among the visible children.
        View row = downPosition == INVALID_POSITION ? null : getChildAt(downPosition - getFirstVisiblePosition());
        // Measured from the down point; the value is not used for ACTION_DOWN itself.
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (row != null) {
                    row.setTranslationX(dx);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (row != null) {
                    row.setTranslationX(0);
                }
                // The position is copied before the reset, so the next gesture starts clean even
                // when this one ends in a dismissal.
                int position = downPosition;
                downPosition = INVALID_POSITION;
                // On a 300-pixel-wide list the threshold is 100, so a release 280 pixels away
                // dismisses the row, while a drag of 90 pixels only snaps it back; both directions
                // count.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && row != null
                        && Math.abs(dx) > getWidth() / 3f) {
                    // The list sees a cancel, so the swipe is no click on the row.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    // The up event is consumed here, so ListView sees only the cancel and never
                    // the up.
                    dismiss(position);
                    return true;
                }
                break;
        }
        // All other events still reach ListView, so taps, scrolling and row presses behave as
        // usual.
        return super.onTouchEvent(ev);
    }
}
