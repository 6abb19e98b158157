package selrorel.key.p12.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.common.base.Strings;

import selrorel.key.p12.content.delegates.ContentLifecycleDelegate;
import selrorel.key.p12.content.delegates.IContentLifecycle;
import selrorel.key.p12.content.delegates.IContentLifecycle.ReadyState;
import selrorel.key.p12.debug.log.DpsLog;
import selrorel.key.p12.debug.log.DpsLogCategory;
import selrorel.key.p12.foliomodel.HtmlAsset;
import selrorel.key.p12.jsapi.ReadingApiMediator;
import selrorel.key.p12.signal.SignalFactory;
import selrorel.key.p12.utils.ActivityLifecycleService;

/**
 * A WebView showing an HTML asset: LOADING while a page loads, READY once it has finished.
 */
public class HtmlAssetView extends WebView implements IContent {
    /** The name under which a trusted page's script reaches the reading bridge. */
    public static final String BRIDGE_NAME = "readingBridge";

    private final ContentLifecycleDelegate _lifecycle;

    /**
     * Starts loading the asset's file, at the named anchor when one is given. Only trusted content
     * gets the reading bridge. Called on the UI thread.
     */
    public HtmlAssetView(Context context, HtmlAsset asset, LoadPriority.ContentType contentType, String namedAnchor,
            boolean trustedContent, SignalFactory signalFactory, ActivityLifecycleService activityLifecycleService) {
        super(context);
        _lifecycle = new ContentLifecycleDelegate(this, signalFactory);

        getSettings().setJavaScriptEnabled(true);
        getSettings().setAllowFileAccess(true);
        if (trustedContent) {
            addJavascriptInterface(new ReadingApiMediator(this), BRIDGE_NAME);
        }
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                _lifecycle.setReadyState(ReadyState.LOADING);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                _lifecycle.setReadyState(ReadyState.READY);
            }
        });

        String url = asset.uri.toString();
        if (!Strings.isNullOrEmpty(namedAnchor)) {
            url += "#" + namedAnchor;
        }
        DpsLog.v(DpsLogCategory.HTML, "Loading %s", url);
        loadUrl(url);
    }

    @Override
    public IContentLifecycle getLifecycleDelegate() {
        return _lifecycle;
    }
}
