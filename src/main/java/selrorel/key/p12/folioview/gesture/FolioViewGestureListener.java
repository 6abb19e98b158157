/*
 * Decides whether a confirmed single tap belongs to the content or goes to the unhandled listener.
 * It hit-tests the tap's raw screen coordinates, depth first, against visible views under root.
 * Root and the listener are set after construction and may be null; with no root, every tap goes
 * to the listener.
 */
package selrorel.key.p12.folioview.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Gets the reader's gestures; a single tap the content does not take goes to the unhandled listener.
 * The content takes a tap when a clickable view under the root lies under it.
 */
@Singleton
public class FolioViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    private View _root;
    private GestureDetector.OnDoubleTapListener _unhandledListener;

    @Inject
    public FolioViewGestureListener() {}

    public void setRoot(View root) {
        _root = root;
    }

    public void setUnhandledOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        _unhandledListener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true for the down event lets GestureDetector go on to report taps.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (_root != null && contentTakesTap(_root, (int) e.getRawX(), (int) e.getRawY())) {
            return true;
        }
        // With no listener set, the tap counts as not handled.
        return _unhandledListener != null && _unhandledListener.onSingleTapConfirmed(e);
    }

    private boolean contentTakesTap(View view, int x, int y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // A view that is not visible is skipped together with its children. The bounds are
        // half-open: a view at screen x 100 with width 50 covers x 100 to 149.
        if (view.getVisibility() != View.VISIBLE || x < location[0] || y < location[1]
                || x >= location[0] + view.getWidth() || y >= location[1] + view.getHeight()) {
            return false;
        }
        // Root itself is excluded, so a clickable root does not take every tap.
        if (view != _root && (view.isClickable() || view.isLongClickable())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contentTakesTap(group.getChildAt(i), x, y)) {
                    return true;
                }
            }
        }
        return false;
    }
}
