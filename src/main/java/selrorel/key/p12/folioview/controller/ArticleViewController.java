package selrorel.key.p12.folioview.controller;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import selrorel.key.p12.content.ContentFactory;
import selrorel.key.p12.model.Article;
import selrorel.key.p12.utils.concurrent.ThreadUtils;

/**
 * The view of one article of the reader: its tiles, built with the ContentFactory.
 */
public class ArticleViewController {
    private final Context _context;
    private final Article _article;
    private final ContentFactory _contentFactory;
    private final ThreadUtils _threadUtils;
    private final LinearLayout _view;

    public ArticleViewController(Context context, Article article, ContentFactory contentFactory,
            ThreadUtils threadUtils) {
        _context = context;
        _article = article;
        _contentFactory = contentFactory;
        _threadUtils = threadUtils;
        _view = new LinearLayout(context);
        _view.setOrientation(LinearLayout.VERTICAL);
    }

    public Article getArticle() {
        return _article;
    }

    public View getView() {
        return _view;
    }

    /**
     * Builds the article's tiles; called on the UI thread once the article has been parsed.
     */
    public void showTiles() {
    }

    public void onDestroy() {
    }
}
