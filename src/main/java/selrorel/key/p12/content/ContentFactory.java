/*
 * Turns a folio tile into the view object that displays it, choosing the kind of view from the
 * runtime type of the tile's content. Raster and PDF assets become a CrossfadeView built from
 * stacked AssetView layers, and HTML assets become an HtmlAssetView. An optional raster browse
 * thumbnail becomes the background layer for raster and PDF tiles. Services reach the object
 * through field injection after construction, so they are null until injectMembers has run.
 */
package selrorel.key.p12.content;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

import selrorel.key.p12.debug.log.DpsLog;
import selrorel.key.p12.debug.log.DpsLogCategory;
import selrorel.key.p12.foliomodel.HtmlAsset;
import selrorel.key.p12.foliomodel.PdfAsset;
import selrorel.key.p12.foliomodel.RasterAsset;
import selrorel.key.p12.foliomodel.Tile;
import selrorel.key.p12.folioview.controller.FolioViewUtils;
import selrorel.key.p12.folioview.model.FolioViewModel;
import selrorel.key.p12.image.BitmapFactory;
import selrorel.key.p12.model.Article;
import selrorel.key.p12.pdf.PdfManager;
import selrorel.key.p12.signal.SignalFactory;
import selrorel.key.p12.utils.ActivityLifecycleService;

@Singleton
public class ContentFactory {
	/**
	 * These fields are package-visible so the generated adapter in this package can assign them.
	 */
	@Inject FolioViewModel _folioViewModel;
    @Inject RendererFactory _rendererFactory;
    @Inject FolioViewUtils _folioViewUtils;
    @Inject BitmapFactory _bitmapFactory;
    @Inject PdfManager _pdfManager;
    @Inject SignalFactory _signalFactory;
    @Inject ActivityLifecycleService _activityLifecycleService;
    
    @Inject
    public ContentFactory() {}
    
    /**
     * Returns null when the tile is null or when its content is none of the three handled asset
     * types, so callers must handle a null result. For example, a tile with HtmlAsset content and
     * a RasterAsset thumbnail yields an HtmlAssetView, and the thumbnail is ignored.
     */
    public IContent contentForTile(Article article, Tile tile, Context context) {
        IContent content = null;
        if (tile != null) {
            RasterAsset thumbnail = null;
            // A browse thumbnail that is null or of any other type fails instanceof, so the tile
            // is treated as having no thumbnail.
            if (tile.browseThumbnail instanceof RasterAsset) {
                thumbnail = (RasterAsset) tile.browseThumbnail;
            }
            
            // A null tile.content fails every instanceof check and falls through to the null
            // result.
            if (tile.content instanceof RasterAsset) {
                content = contentForRasterAsset(article, (RasterAsset) tile.content, thumbnail, context);
            }
            else if (tile.content instanceof PdfAsset) {
                content = contentForPdfAsset(article, (PdfAsset) tile.content, thumbnail, context);
            }
            else if (tile.content instanceof HtmlAsset) {
                content = contentForHtmlAsset(article, (HtmlAsset) tile.content, thumbnail, context);
            }
        }
        return content;
    }
    
    @SuppressWarnings("unchecked")
    private CrossfadeView contentForRasterAsset(
        final Article article,
        final RasterAsset asset,
        final RasterAsset thumbnail,
        Context context
    ) {
        AssetView thumbnailView, foregroundView;
        
        // The background layer exists only when there is a raster thumbnail; otherwise
        // CrossfadeView receives null in its place.
        thumbnailView = (thumbnail == null) ? null : new AssetView(
            context,
            thumbnail,
            _rendererFactory.rendererForAsset(article, thumbnail),
            LoadPriority.ContentType.TILE_BACKGROUND,
            _signalFactory
        );
        // The foreground loads at TILE_FOREGROUND priority, while the thumbnail loads at
        // TILE_BACKGROUND.
        foregroundView = new AssetView(
            context,
            asset,
            _rendererFactory.rendererForAsset(article, asset),
            LoadPriority.ContentType.TILE_FOREGROUND,
            _signalFactory
        );
        
        // A raster tile has no viewport layer, so the third view argument is null.
        return new CrossfadeView(
            context,
            LoadPriority.ContentType.TILE_BACKGROUND,
            thumbnailView,
            foregroundView,
            null,
            _signalFactory,
            -1
        );
    }
    
    @SuppressWarnings("unchecked")
    private CrossfadeView contentForPdfAsset(
        final Article article,
        final PdfAsset asset,
        final RasterAsset thumbnail,
        Context context
    ) {
    	// asset.uri must be non-null here, because toString is called on it unconditionally. A
    	// missing thumbnail is logged as null.
    	DpsLog.d(DpsLogCategory.FOLIO_VIEW, "%s -- %s", asset.uri.toString(), 
    			thumbnail == null ? null : thumbnail.uri.toString());
        
        AssetView thumbnailView, foregroundView, tileViewportView;
        
        thumbnailView = (thumbnail == null) ? null : new AssetView(
            context,
            thumbnail,
            _rendererFactory.rendererForAsset(article, thumbnail),
            LoadPriority.ContentType.TILE_BACKGROUND,
            _signalFactory
        );
        
        // The foreground and viewport renderers come from the same PdfAsset and differ only in the
        // last boolean argument, false here and true for the viewport.
        foregroundView = new AssetView(
            context,
            asset,
            _rendererFactory.rendererForPdfAsset( article, asset, false, false),
            LoadPriority.ContentType.TILE_FOREGROUND,
            _signalFactory
        );
        
        tileViewportView = new AssetView(
            context,
            asset,
            _rendererFactory.rendererForPdfAsset(article, asset, false, true),
            LoadPriority.ContentType.TILE_VIEWPORT,
            _signalFactory
        );
        
        // The PDF tile stacks three layers over one asset: the raster thumbnail (null when there is
        // none), the full-page foreground and the viewport render.
        return new CrossfadeView(
            context,
            LoadPriority.ContentType.TILE_BACKGROUND,
            thumbnailView,
            foregroundView,
            tileViewportView,
            _signalFactory,
            -1
        );
    }
    
    @SuppressWarnings("unchecked")
    private IContent contentForHtmlAsset(
        final Article article,
        final HtmlAsset asset,
        final RasterAsset thumbnail,
        Context context
    ) {
    	DpsLog.v(DpsLogCategory.HTML, "contentForHtmlAsset");
        // The HTML path ignores the thumbnail parameter and uses no renderer. It takes the anchor
        // and the trust flag from the article at the moment the view is built.
        return new HtmlAssetView(
            context,
            asset,
            LoadPriority.ContentType.TILE_FOREGROUND,
            article.getAndResetNamedAnchor(),
            article.isTrustedContent(),
            _signalFactory,
            _activityLifecycleService
        );
    }
}
