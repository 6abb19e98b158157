/*
 * Bridges a WebView page and a set of named JsApiService objects. The page calls out with JSON: a
 * BridgeInitialized event records where the page's bridge object lives, the subclass's ready event
 * stores version and id and activates every registered service, and its actions event routes each
 * action to the service named by its destination. Outbound batches, both the initialization batch
 * and later service updates, go through sendToBridge, which runs a javascript: URL on the UI
 * thread.
 */
package selrorel.key.p12.jsapi;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import selrorel.key.p12.MainApplication;
import selrorel.key.p12.debug.log.DpsLog;
import selrorel.key.p12.debug.log.DpsLogCategory;
import selrorel.key.p12.utils.Version;
import selrorel.key.p12.utils.concurrent.ThreadUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsApiMediator {
    @Inject
    ThreadUtils _threadUtils;

    /**
     * Insertion order is kept, so services activate in the order subclasses put them; a duplicate
     * name replaces the earlier service.
     */
    protected Map<String, JsApiService> _services = new LinkedHashMap<String, JsApiService>();

    private String _bridgeLocation = null;
    private Version _apiVersion = null;
    private String _apiId = null;
    private Boolean _canSendPartialInput = null;
    private WebView _webView = null;

    /**
     * Compared with the message length in characters, which is 1,048,576.
     */
    public static int MESSAGE_CHUNK_SIZE = 1024 * 1024;

    public JsApiMediator(WebView webView) {
        _webView = webView;
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    /**
     * Accepts one message object or an array of them; other top-level values are ignored. A
     * JSONException from any element stops the remaining elements and logs the raw message.
     */
    @JavascriptInterface
    public void out(String message) {
        try {
            JSONTokener tokener = new JSONTokener(message);
            Object value = tokener.nextValue();
            if (value instanceof JSONArray) {
                // We got an array
                JSONArray messageJsonArray = (JSONArray) value;

                // Iterate through the array (there may be multiple API
                // messages)
                int length = messageJsonArray.length();
                for (int i = 0; i < length; i++) {
                    processJson(messageJsonArray.getJSONObject(i));
                }
            } else if (value instanceof JSONObject) {
                // We got a single object
                processJson((JSONObject) value);
            }

        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE,
                    "Can't parse JSON data from bridge: %s", message);
        }
    }

    public void sendJsonUpdate(JSONObject data, String path) {
        try {
            // Overwrites any path already in the caller's object before wrapping it in a
            // one-element array.
            data.put("path", path);

            // Package in an array
            JSONArray array = new JSONArray();
            array.put(data);

            sendToBridge(array, "_update");
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
        }
    }

    /**
     * Override in subclass to return appropriate event for bridge
     * initialization.
     */
    protected String getJsApiReadyEventType() {
        // Empty by default, so only an event whose type is the empty string could match.
        return "";
    }

    /**
     * Override in subclass to return appropriate event for bridge actions
     * arrays.
     */
    protected String getJsApiActionsEventType() {
        return "";
    }

    /**
     * Tells all the services to initialize themselves.
     */
    private void initializeServices() {
        // Initialize services
        JSONArray messages = new JSONArray();
        for (JsApiService service : _services.values()) {
            JSONObject message = service.activate(this);
            // Null results are left out, and the batch is sent even if it ends up empty.
            if (message != null) {
                messages.put(message);
            }
        }

        sendToBridge(messages, "_initialize");
    }

    private void processJson(JSONObject messageJson) throws JSONException {
        JSONObject event = messageJson.getJSONObject("event");
        String eventType = event.getString("type");

        // Checked first, so it wins if a subclass reuses this string for another event type.
        if (eventType.equals("BridgeInitialized")) {
            // Simple minimal message - received before library or app
            // api ready event
            _bridgeLocation = event.getString("bridgeLocation");

        } else if (eventType.equals(getJsApiReadyEventType())) {
            // We received a message saying this app supports the bridge
            // 'out'
            _apiVersion = Version.fromString(event.getString("version"));
            // The version stored above feeds canSendPartialInput, so this event must come before
            // any outbound message.
            _apiId = event.getString("id");

            DpsLog.v(DpsLogCategory.JS_BRIDGE,
                    "%s: version: %s id: %s", getJsApiReadyEventType(), _apiVersion, _apiId);

            // Initialize all services for each mediator
            initializeServices();

        } else if (eventType.equals(getJsApiActionsEventType())) {
            // We received a message to perform one or more actions
            JSONArray actions = event.getJSONArray("actions");
            int length = actions.length();

            for (int i = 0; i < length; i++) {
                JsApiAction action = new JsApiAction(actions.getJSONObject(i));

                // Actions with an unknown destination are dropped without logging.
                if (_services.containsKey(action.getDestination())) {
                    _services.get(action.getDestination()).processAction(action);
                }
            }
        }
    }

    private boolean canSendPartialInput() {
        if (_canSendPartialInput == null) {
            // Computed once and cached: version 1.1 compares above 1.0 and yields true, while 1.0
            // yields false.
            _canSendPartialInput = _apiVersion.compareTo(new Version(1, 0)) > 0;
        }

        return _canSendPartialInput;
    }

    private void sendToBridge(JSONArray messages, String functionName) {
        final String messageString = messages.toString();

        if (canSendPartialInput()
                && messageString.length() > MESSAGE_CHUNK_SIZE) {

        }

        // WebView methods must be called on the UI thread.
        _threadUtils.runOnUiThread(new Runnable() {
            public void run() {
                // For location a.b and function _update the script runs window.a.b.input(messages,
                // '_update'); the array goes in as a raw JSON literal, while the location and the
                // name are quoted strings.
                _webView.loadUrl(String.format(Locale.US,
                        "javascript:(function(l,m,f){var o=window;var p=l.split('.');"
                                + "for(var i=0;i<p.length;i++){o=o[p[i]];}o.input(m,f);})(%s,%s,%s)",
                        JSONObject.quote(_bridgeLocation), messageString,
                        JSONObject.quote(functionName)));
            }
        });
    }

    /**
     * Null until a ready event has been handled.
     */
    public String getId() {
        return _apiId;
    }
}
