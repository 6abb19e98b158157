/*
 * Checks that ArticleViewController builds one child view for each non-null tile and keeps its own
 * view invisible until every tile's content is ready. It also checks that after onDestroy the HTML
 * view is destroyed and a later page event no longer changes the view's visibility.
 */
package selrorel.key.p12.folioview.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dagger.ObjectGraph;
import selrorel.key.p12.MainApplication;
import selrorel.key.p12.content.ContentFactory;
import selrorel.key.p12.content.ContentFactoryTest;
import selrorel.key.p12.content.CrossfadeView;
import selrorel.key.p12.content.HtmlAssetView;
import selrorel.key.p12.content.delegates.IContentLifecycle.ReadyState;
import selrorel.key.p12.foliomodel.HtmlAsset;
import selrorel.key.p12.foliomodel.Tile;
import selrorel.key.p12.model.Article;
import selrorel.key.p12.model.Folio;
import selrorel.key.p12.utils.concurrent.ThreadUtils;

@RunWith(RobolectricTestRunner.class)
public class ArticleViewControllerTest {
    @Rule public TemporaryFolder _folder = new TemporaryFolder();

    @Test
    public void articleAppearsOnceEveryTileIsReady() throws Exception {
        Article article = new Article(new Folio("f", "file:///f"), "a", "A", "a", true);
        // The image tile comes from ContentFactoryTest's png helper, written as an 8 by 6 file
        // into the temporary folder.
        article.getTiles().add(new Tile(ContentFactoryTest.png(_folder.getRoot(), "p.png", 8, 6), null));
        article.getTiles().add(new Tile(new HtmlAsset(Uri.parse("file:///f/a.html")), null));
        // The null tile is expected to be skipped, which is why three tiles give only two
        // children.
        article.getTiles().add(null);
        ObjectGraph graph = MainApplication.getApplication().getApplicationGraph();
        ArticleViewController controller = new ArticleViewController(RuntimeEnvironment.getApplication(), article,
                graph.get(ContentFactory.class), graph.get(ThreadUtils.class));

        controller.showTiles();
        ViewGroup view = (ViewGroup) controller.getView();
        assertEquals(2, view.getChildCount());
        HtmlAssetView html = (HtmlAssetView) view.getChildAt(1);
        // With the image ready but the HTML page not yet loaded, the article as a whole must stay
        // invisible.
        ContentFactoryTest.await((CrossfadeView) view.getChildAt(0), ReadyState.READY);
        assertEquals(View.INVISIBLE, view.getVisibility());
        // The HTML tile becoming ready is the last one needed, so the view turns visible.
        ContentFactoryTest.page(html, true);
        assertEquals(View.VISIBLE, view.getVisibility());

        controller.onDestroy();
        assertTrue(shadowOf(html).wasDestroyCalled());
        // A page event arriving after destruction is ignored, so the view stays visible instead of
        // being hidden again.
        ContentFactoryTest.page(html, false);
        assertEquals(View.VISIBLE, view.getVisibility());
    }
}
