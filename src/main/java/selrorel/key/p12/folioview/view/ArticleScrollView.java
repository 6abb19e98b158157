package selrorel.key.p12.folioview.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * The articles of a folio, one under the other, each at least as high as the view. The article in
 * view is the one across the middle of the view.
 */
public class ArticleScrollView extends ScrollView {
    public interface OnArticleInViewListener {
        void onArticleInView(int index);
    }

    private final LinearLayout _pages;
    private OnArticleInViewListener _listener;
    private int _pageHeight = 0;
    /** The article to scroll to at the next layout, or -1. */
    private int _pendingIndex = -1;

    public ArticleScrollView(Context context) {
        super(context);
        _pages = new LinearLayout(context);
        _pages.setOrientation(LinearLayout.VERTICAL);
        addView(_pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addArticleView(View view) {
        FrameLayout page = new FrameLayout(getContext());
        page.setMinimumHeight(_pageHeight);
        page.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        _pages.addView(page, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnArticleInViewListener(OnArticleInViewListener listener) {
        _listener = listener;
    }

    /**
     * Brings the article at index into view, at once when the view is laid out, else at its next
     * layout. An index that is no article's is ignored.
     */
    public void scrollToArticle(int index) {
        if (index < 0 || index >= _pages.getChildCount()) {
            return;
        } else if (isLaidOut() && !isLayoutRequested()) {
            scrollTo(0, _pages.getChildAt(index).getTop());
        } else {
            _pendingIndex = index;
            requestLayout();
        }
    }

    public int getArticleIndexInView() {
        int middle = getScrollY() + getHeight() / 2;
        int index = 0;
        for (int i = 1; i < _pages.getChildCount(); i++) {
            if (_pages.getChildAt(i).getTop() <= middle) {
                index = i;
            }
        }
        return index;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (height != _pageHeight) {
            // keep the article in view when the view changes size
            if (_pendingIndex < 0 && _pageHeight > 0) {
                _pendingIndex = getArticleIndexInView();
            }
            _pageHeight = height;
            for (int i = 0; i < _pages.getChildCount(); i++) {
                _pages.getChildAt(i).setMinimumHeight(height);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int index = _pendingIndex;
        _pendingIndex = -1;
        if (index >= 0) {
            scrollTo(0, _pages.getChildAt(index).getTop());
        }
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (_listener != null && _pendingIndex < 0) {
            _listener.onArticleInView(getArticleIndexInView());
        }
    }
}
