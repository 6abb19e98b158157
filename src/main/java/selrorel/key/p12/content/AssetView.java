package selrorel.key.p12.content;

import android.content.Context;
import android.view.View;

import selrorel.key.p12.content.delegates.IContentLifecycle;
import selrorel.key.p12.foliomodel.Asset;
import selrorel.key.p12.signal.SignalFactory;

/**
 * A view that loads its asset through its renderer and draws the result.
 */
public class AssetView extends View implements IContent {
    private final Asset _asset;
    private final Renderer _renderer;
    private final LoadPriority.ContentType _contentType;

    public AssetView(Context context, Asset asset, Renderer renderer, LoadPriority.ContentType contentType,
            SignalFactory signalFactory) {
        super(context);
        _asset = asset;
        _renderer = renderer;
        _contentType = contentType;
    }

    @Override
    public IContentLifecycle getLifecycleDelegate() {
        return null;
    }
}
