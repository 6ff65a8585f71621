/*
 * Turns raw touch events on a RecyclerView into row taps. Each event the list routes through
 * onInterceptTouchEvent is fed to a GestureDetector, but only when it lands on a child. When the
 * detector reports a completed single tap, the listener gets that child and its adapter position.
 * The listener never takes over the event stream, so the list's own scrolling and touch handling
 * carry on.
 */
package free.oldvideostatus;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a single tap on a row of a RecyclerView with that row's view and adapter position.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    public interface RecyclerItemClickListener {
        void onItemClick(View view, int position);
    }

    private final RecyclerItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerTouchListener(Context context, RecyclerItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Only tap-up returns true, so the detector reports true just for the up event
                // that ends a tap. Down, move and scroll events report false and fire no click.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // The detector only sees events that land on a row, so a gesture that starts over empty
        // space is not fed to it.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            int position = recyclerView.getChildAdapterPosition(child);
            // NO_POSITION occurs for a row being removed or a pending adapter change; such a tap
            // is dropped rather than reported with a wrong index.
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(child, position);
            }
        }
        // Returning false leaves the gesture with the RecyclerView, which is why onTouchEvent
        // below is never needed.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
