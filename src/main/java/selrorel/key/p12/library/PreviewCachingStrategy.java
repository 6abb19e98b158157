/*
 * Ties one cover grid to the preview provider its previews come from. The constructor only keeps
 * both references, in final fields visible to this package.
 */
package selrorel.key.p12.library;

import selrorel.key.p12.library.preview.FolioPreviewProvider;

/**
 * Caches the previews of one cover grid.
 */
public class PreviewCachingStrategy {
    final CoverGridView _coverGridView;
    final FolioPreviewProvider _folioPreviewProvider;

    public PreviewCachingStrategy(CoverGridView coverGridView, FolioPreviewProvider folioPreviewProvider) {
        _coverGridView = coverGridView;
        _folioPreviewProvider = folioPreviewProvider;
    }
}
