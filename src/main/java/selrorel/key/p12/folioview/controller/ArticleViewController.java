package selrorel.key.p12.folioview.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import selrorel.key.p12.content.ContentFactory;
import selrorel.key.p12.content.ContentReadyHandler;
import selrorel.key.p12.content.IContent;
import selrorel.key.p12.content.delegates.IContentLifecycle;
import selrorel.key.p12.foliomodel.Tile;
import selrorel.key.p12.model.Article;
import selrorel.key.p12.utils.concurrent.ThreadUtils;

/**
 * The view of one article of the reader: its tiles, built with the ContentFactory. The view stays
 * invisible until every tile's content is ready, and again while one is not.
 */
public class ArticleViewController implements ContentReadyHandler.ContentReadyListener {
    private final Context _context;
    private final Article _article;
    private final ContentFactory _contentFactory;
    private final ThreadUtils _threadUtils;
    private final LinearLayout _view;
    private final List<IContent> _content = new ArrayList<IContent>();
    private ContentReadyHandler _contentReadyHandler;

    public ArticleViewController(Context context, Article article, ContentFactory contentFactory,
            ThreadUtils threadUtils) {
        _context = context;
        _article = article;
        _contentFactory = contentFactory;
        _threadUtils = threadUtils;
        _view = new LinearLayout(context);
        _view.setOrientation(LinearLayout.VERTICAL);
        _view.setVisibility(View.INVISIBLE);
    }

    public View getView() {
        return _view;
    }

    /**
     * Builds the article's tiles; called on the UI thread once the article has been parsed.
     * A tile with no content that can be shown is left out.
     */
    public void showTiles() {
        for (Tile tile : _article.getTiles()) {
            IContent content = _contentFactory.contentForTile(_article, tile, _context);
            if (content != null) {
                _content.add(content);
                _view.addView((View) content, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        _contentReadyHandler = new ContentReadyHandler(_article, _content, this,
                IContentLifecycle.ReadyState.READY, _threadUtils);
    }

    @Override
    public void onShowContent(Object key) {
        _view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideContent(Object key) {
        _view.setVisibility(View.INVISIBLE);
    }

    public void onDestroy() {
        if (_contentReadyHandler != null) {
            _contentReadyHandler.setEnabled(false);
        }
        for (IContent content : _content) {
            if (content instanceof WebView) {
                ((WebView) content).destroy();
            }
        }
    }
}
