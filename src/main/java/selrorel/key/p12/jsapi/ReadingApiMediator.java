/*
 * Bridges a WebView page's script to the reading API service, which it registers under that
 * service's own name, and names the event types for this page's ready and actions events.
 */
package selrorel.key.p12.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

/**
 * The bridge of a reading page's script, serving the reading API.
 */
public class ReadingApiMediator extends JsApiMediator {
    @Inject
    ReadingApi _readingApi;

    public ReadingApiMediator(WebView webView) {
        super(webView);
        _services.put(_readingApi.getName(), _readingApi);
    }

    @Override
    protected String getJsApiReadyEventType() {
        return "ReadingAPIReady";
    }

    @Override
    protected String getJsApiActionsEventType() {
        return "ReadingAPIActions";
    }
}
