/*
 * Builds the reader's folio view: one ArticleViewController per article, stacked in an
 * ArticleScrollView, plus a list of titles, both held in a FolioDrawerLayout. The scroll position
 * is kept in step both ways. The folio's changed signal scrolls the view, and the scroll view's
 * in-view callback writes the folio's scroll position; each side compares indices first so the two
 * do not feed each other. Each article's tiles are built once: in the constructor if the article
 * is already parsed, otherwise when the view model's article-parsed signal arrives and the work is
 * posted to the UI thread. onDestroy unregisters both handlers and sets _destroyed, so runnables
 * already queued do nothing.
 */
package selrorel.key.p12.folioview.controller;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import selrorel.key.p12.content.ContentFactory;
import selrorel.key.p12.folioview.gesture.FolioViewGestureDetector;
import selrorel.key.p12.folioview.model.FolioViewModel;
import selrorel.key.p12.folioview.view.ArticleScrollView;
import selrorel.key.p12.folioview.view.FolioDrawerLayout;
import selrorel.key.p12.model.Article;
import selrorel.key.p12.model.Folio;
import selrorel.key.p12.model.PropertyChange;
import selrorel.key.p12.model.ScrollPosition;
import selrorel.key.p12.signal.Signal;
import selrorel.key.p12.utils.concurrent.ThreadUtils;

/**
 * Shows a folio's articles in reading order, with the table of contents in a drawer. The article
 * in view follows the folio's scroll position, and scrolling sets it.
 */
public class FolioViewController {
    private final Folio _folio;
    private final NavigationController _navigationController;
    private final FolioViewModel _viewModel;
    private final ThreadUtils _threadUtils;
    private final List<ArticleViewController> _articleControllers = new ArrayList<ArticleViewController>();
    /**
     * Holds one flag per article, indexed like _articleControllers and the folio's article list,
     * so each article's tiles are built at most once.
     */
    private final boolean[] _tilesShown;
    private final ArticleScrollView _scrollView;
    private final FolioDrawerLayout _view;
    /**
     * Checked by runnables already posted to the UI thread, which may run after onDestroy.
     */
    private boolean _destroyed = false;

    /**
     * The signal fires on the parsing thread, so tile building is posted to the UI thread. indexOf
     * gives -1 for an article not in this folio, and showTiles ignores -1.
     */
    private final Signal.Handler<Article> _articleParsedHandler = new Signal.Handler<Article>() {
        @Override
        public void onDispatch(final Article article) {
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showTiles(_folio.getArticles().indexOf(article));
                }
            });
        }
    };

    private final Signal.Handler<List<PropertyChange<Folio>>> _folioChangedHandler = new Signal.Handler<List<PropertyChange<Folio>>>() {
        @Override
        public void onDispatch(List<PropertyChange<Folio>> changes) {
            for (PropertyChange<Folio> change : changes) {
                // Only scrollPosition changes act, and one runnable is posted per change. The
                // runnable reads the position when it runs, not the value carried by the change.
                if (change.getPropertyName().equals("scrollPosition")) {
                    _threadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int index = _folio.getScrollPosition().getFocusIndex();
                            // Scrolls only when another article is in view, so the user is not
                            // snapped back to the top of the article they are reading.
                            if (!_destroyed && index != _scrollView.getArticleIndexInView()) {
                                _scrollView.scrollToArticle(index);
                            }
                        }
                    });
                }
            }
        }
    };

    /**
     * Creates views, so it has to run on the UI thread; it is reached through
     * ViewControllerFactory.
     */
    FolioViewController(Folio folio, Activity activity, ContentFactory contentFactory, ThreadUtils threadUtils,
            NavigationController navigationController, FolioViewModel viewModel,
            FolioViewGestureDetector gestureDetector) {
        _folio = folio;
        _navigationController = navigationController;
        _viewModel = viewModel;
        _threadUtils = threadUtils;

        _scrollView = new ArticleScrollView(activity);
        List<String> titles = new ArrayList<String>();
        for (Article article : folio.getArticles()) {
            ArticleViewController controller = new ArticleViewController(activity, article, contentFactory, threadUtils);
            _articleControllers.add(controller);
            _scrollView.addArticleView(controller.getView());
            // Titles are added in article order, so a list row's position is its article's index.
            // The id stands in when an article has no title.
            titles.add(article.getTitle() != null ? article.getTitle() : article.getId());
        }
        _tilesShown = new boolean[_articleControllers.size()];

        ListView toc = new ListView(activity);
        toc.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
        toc.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, titles));
        toc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // goToArticle saves the position being left and sets the folio's scroll position,
                // which returns here through _folioChangedHandler to do the scroll.
                _view.closeDrawer(Gravity.LEFT);
                _navigationController.goToArticle(position);
            }
        });
        _view = new FolioDrawerLayout(activity, _scrollView, toc, gestureDetector);

        _scrollView.setOnArticleInViewListener(new ArticleScrollView.OnArticleInViewListener() {
            @Override
            public void onArticleInView(int index) {
                // Comparing first avoids a redundant folio change each time the scroll moves
                // within the same article.
                if (_folio.getScrollPosition().getFocusIndex() != index) {
                    _folio.setScrollPosition(new ScrollPosition(index));
                }
            }
        });
        // From the beginning, a right-bound folio starts at its last article.
        int startIndex = folio.getScrollPosition().getFocusIndex();
        if (folio.getScrollPosition().equals(ScrollPosition.BEGINNING) && folio.isRightBinding()) {
            // For a folio with no articles this gives -1, which scrollToArticle ignores.
            startIndex = folio.getArticles().size() - 1;
        }
        _scrollView.scrollToArticle(startIndex);

        folio.getChangedSignal().add(_folioChangedHandler);
        // The handler is registered before the isParsed scan, so an article parsed in between is
        // still caught; _tilesShown stops it from being built twice.
        viewModel.getArticleParsedSignal().add(_articleParsedHandler);
        for (int i = 0; i < _tilesShown.length; i++) {
            if (folio.getArticles().get(i).isParsed()) {
                showTiles(i);
            }
        }
    }

    public View getView() {
        return _view;
    }

    /**
     * Removing the handlers stops the folio and the shared view model from calling back into this
     * controller. Each article controller then tears down its own content.
     */
    public void onDestroy() {
        _destroyed = true;
        _folio.getChangedSignal().remove(_folioChangedHandler);
        _viewModel.getArticleParsedSignal().remove(_articleParsedHandler);
        for (ArticleViewController controller : _articleControllers) {
            controller.onDestroy();
        }
    }

    private void showTiles(int index) {
        // Skips three cases: after destroy, the -1 from an unknown article, and tiles that are
        // already built.
        if (!_destroyed && index >= 0 && !_tilesShown[index]) {
            _tilesShown[index] = true;
            _articleControllers.get(index).showTiles();
        }
    }
}
