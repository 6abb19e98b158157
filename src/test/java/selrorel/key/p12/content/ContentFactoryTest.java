/*
 * Tests how ContentFactory turns an article's tile into views. Raster and PDF tiles become a
 * CrossfadeView whose children are AssetView layers, an HTML tile becomes an HtmlAssetView, and
 * anything else gives null. The helpers write real PNG files into a temporary folder, step the
 * main looper until a content reaches a ready state, and replay WebView page callbacks through
 * Robolectric's shadow. The last test feeds those callbacks to a ContentReadyHandler to check when
 * it reports show and hide for a group of contents.
 */
package selrorel.key.p12.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selrorel.key.p12.MainApplication;
import selrorel.key.p12.content.LoadPriority.ContentType;
import selrorel.key.p12.content.delegates.IContentLifecycle.ReadyState;
import selrorel.key.p12.foliomodel.Asset;
import selrorel.key.p12.foliomodel.HtmlAsset;
import selrorel.key.p12.foliomodel.PdfAsset;
import selrorel.key.p12.foliomodel.RasterAsset;
import selrorel.key.p12.foliomodel.Tile;
import selrorel.key.p12.jsapi.ReadingApiMediator;
import selrorel.key.p12.model.Article;
import selrorel.key.p12.model.Folio;
import selrorel.key.p12.utils.concurrent.ThreadUtils;

@RunWith(RobolectricTestRunner.class)
public class ContentFactoryTest {
    @Rule public TemporaryFolder _folder = new TemporaryFolder();

    /**
     * Taken from the application graph, so the factory has the same injected dependencies it has
     * in the app.
     */
    private final ContentFactory _factory =
            MainApplication.getApplication().getApplicationGraph().get(ContentFactory.class);
    /**
     * Shared article in folio "f" whose last constructor argument is false. The HTML test builds
     * its own article with true to get a trusted one.
     */
    private final Article _article = new Article(new Folio("f", "file:///f"), "a", "A", "a", false);

    private IContent content(Article article, Asset asset, Asset thumbnail) {
        return _factory.contentForTile(article, new Tile(asset, thumbnail), RuntimeEnvironment.getApplication());
    }

    public static RasterAsset png(File dir, String name, int width, int height) throws Exception {
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            // Writes a real PNG of the given size so the loaders decode true dimensions. The tests
            // tell layers apart by width, for example 4 for the thumbnail and 40 for the page.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new RasterAsset(Uri.fromFile(file));
    }

    /**
     * Runs the main looper, without moving its clock, until the content reaches the state, or fails
     * after five seconds.
     */
    public static void await(IContent content, ReadyState state) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep, about five seconds, give background decoding real
        // time. idle() then runs whatever was posted to the main thread, without advancing the
        // looper clock, so delayed posts stay queued.
        for (int i = 0; i < 500 && content.getLifecycleDelegate().getReadyState() != state; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Asserting after the loop makes a timeout fail with the expected and the actual state.
        assertEquals(state, content.getLifecycleDelegate().getReadyState());
    }

    /** What the WebView reports when a page starts loading (a reload drops it) or finishes. */
    public static void page(HtmlAssetView view, boolean finished) {
        if (finished) {
            // The URL is fixed; the callback goes to whichever WebViewClient the view has
            // registered.
            shadowOf(view).getWebViewClient().onPageFinished(view, "file:///f/a.html");
        } else {
            shadowOf(view).getWebViewClient().onPageStarted(view, "file:///f/a.html", null);
        }
    }

    @Test
    public void rasterTileShowsThumbnailThenImage() throws Exception {
        RasterAsset image = png(_folder.getRoot(), "page.png", 40, 30);
        // With a thumbnail the crossfade has two layers: child 0 for the thumbnail and child 1 for
        // the full image.
        CrossfadeView view = (CrossfadeView) content(_article, image, png(_folder.getRoot(), "thumb.png", 4, 3));
        AssetView back = (AssetView) view.getChildAt(0);
        AssetView front = (AssetView) view.getChildAt(1);
        assertEquals(View.INVISIBLE, front.getVisibility());
        await(back, ReadyState.READY);
        // A width of 4 proves that the back layer holds the thumbnail, not the 40-pixel page.
        assertEquals(4, back.getBitmap().getWidth());
        assertEquals(View.VISIBLE, back.getVisibility());

        // The crossfade reaches READY once the image has loaded. idleFor then moves the clock one
        // second so the fade's delayed steps run, leaving the front visible and the back gone.
        await(view, ReadyState.READY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(40, front.getBitmap().getWidth());
        assertEquals(View.VISIBLE, front.getVisibility());
        assertEquals(View.GONE, back.getVisibility());

        // Without a thumbnail the crossfade holds only the image layer.
        CrossfadeView alone = (CrossfadeView) content(_article, image, null);
        assertEquals(1, alone.getChildCount());
        await(alone, ReadyState.READY);
    }

    @Test
    public void pdfTileHasThreeLayersLoadedInPriorityOrder() throws Exception {
        File file = _folder.newFile("page.pdf");
        // A minimal PDF header and end marker give the renderer a file it can open.
        Files.write(file.toPath(), "%PDF-1.4\n%%EOF\n".getBytes("US-ASCII"));
        PdfAsset pdf = new PdfAsset(Uri.fromFile(file));
        RasterAsset thumb = png(_folder.getRoot(), "thumb.png", 4, 3);
        // A PDF tile with a thumbnail gets three layers: thumbnail at the back, page in front, and
        // a viewport layer drawn from the same PDF.
        CrossfadeView view = (CrossfadeView) content(_article, pdf, thumb);
        AssetView back = (AssetView) view.getChildAt(0);
        AssetView front = (AssetView) view.getChildAt(1);
        AssetView viewport = (AssetView) view.getChildAt(2);
        assertSame(thumb, back.getAsset());
        assertSame(pdf, front.getAsset());
        assertSame(pdf, viewport.getAsset());
        // Each layer has its own LoadPriority content type, in this back, front, viewport order.
        assertEquals(Arrays.asList(ContentType.TILE_BACKGROUND, ContentType.TILE_FOREGROUND, ContentType.TILE_VIEWPORT),
                Arrays.asList(back.getContentType(), front.getContentType(), viewport.getContentType()));
        // one layer at a time: the page waits for the thumbnail
        assertEquals(ReadyState.NOT_READY, front.getLifecycleDelegate().getReadyState());

        await(view, ReadyState.READY);
        await(viewport, ReadyState.READY);
        assertEquals(View.VISIBLE, viewport.getVisibility());
        // The viewport bitmap must be exactly twice as wide as the front one. For example, a
        // 300-pixel page would need a 600-pixel viewport.
        assertEquals(2 * front.getBitmap().getWidth(), viewport.getBitmap().getWidth());

        // Without a thumbnail, a PDF tile still has two layers: the page and the viewport.
        CrossfadeView alone = (CrossfadeView) content(_article, pdf, null);
        assertEquals(2, alone.getChildCount());
        await(alone, ReadyState.READY);
    }

    @Test
    public void pageThatCannotRenderLeavesThumbnailShown() throws Exception {
        // newFile creates a zero-length file, which gives a PDF that cannot render.
        CrossfadeView view = (CrossfadeView) content(_article, new PdfAsset(Uri.fromFile(_folder.newFile("x.pdf"))),
                png(_folder.getRoot(), "thumb.png", 4, 3));
        // The thumbnail layer still loads even though the page fails.
        await((AssetView) view.getChildAt(0), ReadyState.READY);
        await(view, ReadyState.NOT_READY);
        // the failed page still lets the viewport layer try
        await((AssetView) view.getChildAt(2), ReadyState.NOT_READY);
        // The thumbnail must stay shown and the page layer must stay invisible after the failure.
        assertEquals(View.VISIBLE, view.getChildAt(0).getVisibility());
        assertEquals(View.INVISIBLE, view.getChildAt(1).getVisibility());
    }

    @Test
    public void htmlTileLoadsAtAnchorAndIsBridgedOnlyWhenTrusted() {
        HtmlAsset html = new HtmlAsset(Uri.parse("file:///f/a.html"));
        Article trusted = new Article(new Folio("f", "file:///f"), "t", "T", "t", true);
        // The anchor is added to the loaded URL as "#part2" and consumed, so
        // getAndResetNamedAnchor returns null afterwards.
        trusted.setNamedAnchor("part2");
        HtmlAssetView view = (HtmlAssetView) content(trusted, html, null);
        assertEquals("file:///f/a.html#part2", shadowOf(view).getLastLoadedUrl());
        assertNull(trusted.getAndResetNamedAnchor());
        // Only the trusted article's view gets a ReadingApiMediator under BRIDGE_NAME. The
        // untrusted view below loads the plain URL and has no bridge.
        assertTrue(shadowOf(view).getJavascriptInterface(HtmlAssetView.BRIDGE_NAME) instanceof ReadingApiMediator);

        HtmlAssetView untrusted = (HtmlAssetView) content(_article, html, null);
        assertEquals("file:///f/a.html", shadowOf(untrusted).getLastLoadedUrl());
        assertNull(shadowOf(untrusted).getJavascriptInterface(HtmlAssetView.BRIDGE_NAME));
    }

    @Test
    public void noTileOrUnknownContentGivesNull() {
        // Three cases give null: no tile, a tile whose content is an anonymous Asset subclass the
        // factory does not handle, and a tile with null content.
        assertNull(_factory.contentForTile(_article, null, RuntimeEnvironment.getApplication()));
        assertNull(content(_article, new Asset(Uri.parse("file:///f/movie.mp4")) {}, null));
        assertNull(content(_article, null, null));
    }

    @Test
    public void readyHandlerShowsOnceAllReadyHidesOnDropAndRebuildsWhenEnabledAgain() {
        HtmlAssetView a = (HtmlAssetView) content(_article, new HtmlAsset(Uri.parse("file:///f/a.html")), null);
        HtmlAssetView b = (HtmlAssetView) content(_article, new HtmlAsset(Uri.parse("file:///f/b.html")), null);
        final List<String> events = new ArrayList<String>();
        // Watches both views for READY and reports under the key "k".
        ContentReadyHandler handler = new ContentReadyHandler("k", Arrays.<IContent>asList(a, b),
                new ContentReadyHandler.ContentReadyListener() {
                    @Override
                    public void onShowContent(Object key) {
                        events.add("show " + key);
                    }

                    @Override
                    public void onHideContent(Object key) {
                        events.add("hide " + key);
                    }
                }, ReadyState.READY, MainApplication.getApplication().getApplicationGraph().get(ThreadUtils.class));
        // With only a ready, nothing is shown, because the handler waits for every content.
        page(a, true);
        assertEquals(Arrays.asList(), events);
        page(b, true);
        // b finishing makes both ready, so show fires once. A repeated finish on a adds no second
        // show.
        page(a, true);
        assertEquals(Arrays.asList("show k"), events);
        // A page start drops a out of READY and triggers the hide. b's start adds nothing more,
        // because the group is already hidden.
        page(a, false);
        page(b, false);
        assertEquals(Arrays.asList("show k", "hide k"), events);

        // While the handler is disabled, callbacks give no events. Enabling it again checks the
        // current states and shows at once, because both views are READY.
        handler.setEnabled(false);
        page(a, true);
        page(b, true);
        assertEquals(2, events.size());
        handler.setEnabled(true);
        assertEquals(Arrays.asList("show k", "hide k", "show k"), events);
    }
}
