package selrorel.key.p12.folioview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import selrorel.key.p12.folioview.gesture.FolioViewGestureDetector;

/**
 * The reader's view: the content, with a drawer over its left side. Every touch it gets also goes
 * to the reader's gesture detector.
 */
public class FolioDrawerLayout extends FrameLayout {
    private static final int DRAWER_WIDTH_DP = 240;

    private final View _content;
    private final View _drawer;
    private final FolioViewGestureDetector _gestureDetector;

    public FolioDrawerLayout(Context context, View content, View drawer, FolioViewGestureDetector gestureDetector) {
        super(context);
        _content = content;
        _drawer = drawer;
        _gestureDetector = gestureDetector;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int width = (int) (DRAWER_WIDTH_DP * getResources().getDisplayMetrics().density);
        addView(drawer, new LayoutParams(width, LayoutParams.MATCH_PARENT, Gravity.LEFT));
        drawer.setVisibility(GONE);
    }

    public View getContentView() {
        return _content;
    }

    public View getDrawerView() {
        return _drawer;
    }

    /**
     * The one drawer is on the left, whatever gravity is asked for.
     */
    public boolean isDrawerOpen(int gravity) {
        return _drawer.getVisibility() == VISIBLE;
    }

    public void openDrawer(int gravity) {
        _drawer.setVisibility(VISIBLE);
    }

    public void closeDrawer(int gravity) {
        _drawer.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = _gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event) || handled;
    }
}
