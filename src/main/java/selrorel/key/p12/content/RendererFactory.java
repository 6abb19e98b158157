package selrorel.key.p12.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import selrorel.key.p12.foliomodel.Asset;
import selrorel.key.p12.foliomodel.PdfAsset;
import selrorel.key.p12.image.BitmapFactory;
import selrorel.key.p12.model.Article;
import selrorel.key.p12.pdf.PdfManager;

/**
 * Makes the renderers of the assets of an article's tiles.
 */
@Singleton
public class RendererFactory {
    @Inject Context _context;
    @Inject BitmapFactory _bitmapFactory;
    @Inject PdfManager _pdfManager;

    @Inject
    public RendererFactory() {}

    /**
     * Decodes the asset's raster file.
     */
    public Renderer rendererForAsset(Article article, final Asset asset) {
        return new Renderer() {
            @Override
            public Bitmap render() throws IOException {
                Bitmap bitmap = _bitmapFactory.decodeFile(asset.uri.getPath());
                if (bitmap == null) {
                    throw new IOException("Cannot decode " + asset.uri);
                }
                return bitmap;
            }
        };
    }

    /**
     * Renders the PDF's page: for the viewport at the screen's size, else at half of it, a quicker
     * page that the viewport render then covers. Every caller passes false as the third argument;
     * no rendering depends on it.
     */
    public Renderer rendererForPdfAsset(Article article, final PdfAsset asset, boolean unused, boolean viewport) {
        DisplayMetrics metrics = _context.getResources().getDisplayMetrics();
        final int divisor = viewport ? 1 : 2;
        final int width = metrics.widthPixels / divisor;
        final int height = metrics.heightPixels / divisor;
        return new Renderer() {
            @Override
            public Bitmap render() throws IOException {
                return _pdfManager.renderPage(asset.uri.getPath(), width, height);
            }
        };
    }

    /**
     * Closes the PDF documents opened for rendering.
     */
    public void releaseResources() {
        _pdfManager.closeAll();
    }
}
