package selrorel.key.p12.content;

import android.content.Context;
import android.webkit.WebView;

import selrorel.key.p12.content.delegates.IContentLifecycle;
import selrorel.key.p12.foliomodel.HtmlAsset;
import selrorel.key.p12.signal.SignalFactory;
import selrorel.key.p12.utils.ActivityLifecycleService;

/**
 * A WebView showing an HTML asset.
 */
public class HtmlAssetView extends WebView implements IContent {
    public HtmlAssetView(Context context, HtmlAsset asset, LoadPriority.ContentType contentType, String namedAnchor,
            boolean trustedContent, SignalFactory signalFactory, ActivityLifecycleService activityLifecycleService) {
        super(context);
    }

    @Override
    public IContentLifecycle getLifecycleDelegate() {
        return null;
    }
}
