package selrorel.key.p12.jsapi;

import com.google.common.base.Strings;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import selrorel.key.p12.debug.log.DpsLog;
import selrorel.key.p12.debug.log.DpsLogCategory;

import org.json.JSONObject;

public abstract class JsApiService {
    protected boolean _active = false;
    protected Set<JsApiMediator> _mediators = new CopyOnWriteArraySet<JsApiMediator>();

    /*
     * Abstract Functions
     */

    /**
     * Return the JSON data for what should appear on the initialize event.
     */
    protected abstract JSONObject getInitJson();

    /**
     * Returns the name of the base object. For example: 'libraryService'.
     */
    public abstract String getName();

    /**
     * Called by activate when this service is first activated.
     */
    public JSONObject onActivate() {
        return getInitJson();
    }

    /*
     * Public Services
     */
    public JSONObject activate(JsApiMediator mediator) {
        JSONObject initJson = null;

        _mediators.add(mediator);

        // If we are not active, call the hook
        if (!_active) {
            _active = true;
            initJson = onActivate();

        } else {
            // We are already active, return the init json
            initJson = getInitJson();
        }

        return initJson;
    }

    public void processAction(JsApiAction action) {
        if (action.action.equals("add")) {
            add(action);
        } else if (action.action.equals("call")) {
            call(action);
        } else {
            DpsLog.w(DpsLogCategory.JS_BRIDGE,
                    "Unknown JS action: %s", action.action);
        }
    }

    /*
     * Protected Services
     */

    protected void add(JsApiAction action) {

    }

    protected void call(JsApiAction action) {

    }

    protected void sendUpdate(JSONObject update) {
        sendUpdate(update, null);
    }

    /**
     * Sends data back to the library.
     * 
     * @param update The data the library expects to be updated.
     * @param path A path for the data. "folioMap['myId'].isBookmarked"
     */
    protected void sendUpdate(JSONObject update, String path) {
        if (_active) {
            String absolutePath = getName();

            if (!Strings.isNullOrEmpty(path)) {
                absolutePath += "." + path;
            }

            for (JsApiMediator mediator : _mediators) {
                mediator.sendJsonUpdate(update, absolutePath);
            }
        }
    }
}
