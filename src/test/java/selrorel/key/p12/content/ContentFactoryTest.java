package selrorel.key.p12.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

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

@RunWith(RobolectricTestRunner.class)
public class ContentFactoryTest {
    @Rule public TemporaryFolder _folder = new TemporaryFolder();

    private final Context _context = RuntimeEnvironment.getApplication();
    private final ContentFactory _factory =
            MainApplication.getApplication().getApplicationGraph().get(ContentFactory.class);
    private final Article _article = new Article(new Folio("f", "file:///f"), "a", "A", "a", false);

    static Uri png(File dir, String name, int width, int height) throws Exception {
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Runs the main looper until the content reaches the state, or fails after five seconds. */
    static void await(IContent content, ReadyState state) throws InterruptedException {
        for (int i = 0; i < 500 && content.getLifecycleDelegate().getReadyState() != state; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(state, content.getLifecycleDelegate().getReadyState());
    }

    @Test
    public void rasterTileShowsThumbnailThenImage() throws Exception {
        Tile tile = new Tile(new RasterAsset(png(_folder.getRoot(), "page.png", 40, 30)),
                new RasterAsset(png(_folder.getRoot(), "thumb.png", 4, 3)));
        CrossfadeView view = (CrossfadeView) _factory.contentForTile(_article, tile, _context);
        AssetView thumbnail = (AssetView) view.getChildAt(0);
        AssetView image = (AssetView) view.getChildAt(1);
        assertEquals(View.VISIBLE, thumbnail.getVisibility());
        assertEquals(View.INVISIBLE, image.getVisibility());

        await(thumbnail, ReadyState.READY);
        assertEquals(4, thumbnail.getBitmap().getWidth());
        await(view, ReadyState.READY);
        assertEquals(40, image.getBitmap().getWidth());
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, thumbnail.getVisibility());

        CrossfadeView alone = (CrossfadeView) _factory.contentForTile(_article,
                new Tile(tile.content, null), _context);
        assertEquals(1, alone.getChildCount());
        await(alone, ReadyState.READY);
        assertEquals(30, ((AssetView) alone.getChildAt(0)).getBitmap().getHeight());
    }

    @Test
    public void pageThatCannotRenderLeavesThumbnailShown() throws Exception {
        File notPdf = _folder.newFile("page.pdf");
        Tile tile = new Tile(new PdfAsset(Uri.fromFile(notPdf)),
                new RasterAsset(png(_folder.getRoot(), "thumb.png", 4, 3)));
        CrossfadeView view = (CrossfadeView) _factory.contentForTile(_article, tile, _context);
        AssetView viewport = (AssetView) view.getChildAt(2);
        await((AssetView) view.getChildAt(0), ReadyState.READY);
        await(view, ReadyState.NOT_READY);
        // the failed foreground still lets the viewport layer try
        await(viewport, ReadyState.NOT_READY);
        assertEquals(View.VISIBLE, view.getChildAt(0).getVisibility());
        assertEquals(View.INVISIBLE, view.getChildAt(1).getVisibility());
        assertEquals(View.INVISIBLE, viewport.getVisibility());
    }

    @Test
    public void pdfTileHasThreeLayersLoadedInPriorityOrder() throws Exception {
        File pdf = _folder.newFile("page.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        PdfAsset asset = new PdfAsset(Uri.fromFile(pdf));
        RasterAsset thumb = new RasterAsset(png(_folder.getRoot(), "thumb.png", 4, 3));
        CrossfadeView view = (CrossfadeView) _factory.contentForTile(_article, new Tile(asset, thumb), _context);

        AssetView background = (AssetView) view.getChildAt(0);
        AssetView foreground = (AssetView) view.getChildAt(1);
        AssetView viewport = (AssetView) view.getChildAt(2);
        assertSame(thumb, background.getAsset());
        assertSame(asset, foreground.getAsset());
        assertSame(asset, viewport.getAsset());
        assertEquals(ContentType.TILE_BACKGROUND, background.getContentType());
        assertEquals(ContentType.TILE_FOREGROUND, foreground.getContentType());
        assertEquals(ContentType.TILE_VIEWPORT, viewport.getContentType());
        // one layer at a time: the foreground waits for the thumbnail
        assertEquals(ReadyState.NOT_READY, foreground.getLifecycleDelegate().getReadyState());

        await(view, ReadyState.READY);
        await(viewport, ReadyState.READY);
        assertEquals(View.VISIBLE, viewport.getVisibility());
        assertEquals(2 * foreground.getBitmap().getWidth(), viewport.getBitmap().getWidth());
    }

    @Test
    public void htmlTileLoadsAtAnchorAndIsBridgedOnlyWhenTrusted() {
        HtmlAsset asset = new HtmlAsset(Uri.parse("file:///folio/a/index.html"));
        Article trusted = new Article(new Folio("f", "file:///f"), "t", "T", "t", true);
        trusted.setNamedAnchor("part2");
        HtmlAssetView view = (HtmlAssetView) _factory.contentForTile(trusted, new Tile(asset, null), _context);
        assertEquals("file:///folio/a/index.html#part2", shadowOf(view).getLastLoadedUrl());
        assertNull(trusted.getAndResetNamedAnchor());
        assertTrue(shadowOf(view).getJavascriptInterface(HtmlAssetView.BRIDGE_NAME) instanceof ReadingApiMediator);

        HtmlAssetView untrusted = (HtmlAssetView) _factory.contentForTile(_article, new Tile(asset, null), _context);
        assertEquals("file:///folio/a/index.html", shadowOf(untrusted).getLastLoadedUrl());
        assertNull(shadowOf(untrusted).getJavascriptInterface(HtmlAssetView.BRIDGE_NAME));
    }

    @Test
    public void noTileOrUnknownContentGivesNull() {
        assertNull(_factory.contentForTile(_article, null, _context));
        Asset other = new Asset(Uri.parse("file:///folio/a/movie.mp4")) {};
        assertNull(_factory.contentForTile(_article, new Tile(other, null), _context));
        assertNull(_factory.contentForTile(_article, new Tile(null, null), _context));
    }
}
