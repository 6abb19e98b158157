package selrorel.key.p12.content;

import javax.inject.Inject;

import selrorel.key.p12.foliomodel.Asset;
import selrorel.key.p12.foliomodel.PdfAsset;
import selrorel.key.p12.model.Article;

public class RendererFactory {
    @Inject
    public RendererFactory() {}

    public Renderer rendererForAsset(Article article, Asset asset) {
        return null;
    }

    public Renderer rendererForPdfAsset(Article article, PdfAsset asset, boolean a, boolean viewport) {
        return null;
    }

    public void releaseResources() {
    }
}
