package selrorel.key.p12.folioview.gesture;

import android.view.MotionEvent;

import javax.inject.Inject;

/**
 * Feeds the reader's touches to the one FolioViewGestureListener.
 */
public class FolioViewGestureDetector {
    private final FolioViewGestureListener _listener;

    @Inject
    public FolioViewGestureDetector(FolioViewGestureListener listener) {
        _listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
