/*
 * Checks that the graph's PreviewCachingStrategyFactory makes a new strategy on each create call.
 * Each strategy is bound to the given grid, all of them share the graph's FolioPreviewProvider,
 * and the graph hands back the same factory when asked again.
 */
package selrorel.key.p12.library;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dagger.ObjectGraph;

import selrorel.key.p12.MainApplication;
import selrorel.key.p12.library.preview.FolioPreviewProvider;

@RunWith(RobolectricTestRunner.class)
public class PreviewCachingStrategyFactoryTest {
    @Test
    public void eachGridGetsItsOwnStrategyOverTheOneProvider() {
        ObjectGraph graph = MainApplication.getApplication().getApplicationGraph();
        PreviewCachingStrategyFactory factory = graph.get(PreviewCachingStrategyFactory.class);
        // Both create calls get this same grid, so distinct results must come from create itself.
        CoverGridView grid = new CoverGridView(MainApplication.getAppContext());

        PreviewCachingStrategy first = factory.create(grid);
        PreviewCachingStrategy second = factory.create(grid);

        assertNotSame(first, second);
        assertSame(grid, first._coverGridView);
        assertSame(graph.get(FolioPreviewProvider.class), first._folioPreviewProvider);
        assertSame(first._folioPreviewProvider, second._folioPreviewProvider);
        assertSame(factory, graph.get(PreviewCachingStrategyFactory.class));
    }
}
