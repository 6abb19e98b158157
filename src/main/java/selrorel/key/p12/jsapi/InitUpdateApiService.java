package selrorel.key.p12.jsapi;

import selrorel.key.p12.debug.log.DpsLog;
import selrorel.key.p12.debug.log.DpsLogCategory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service whose init message has the library service's shape:
 * {"path": getName(), "update": getInitUpdate()}.
 */
abstract class InitUpdateApiService extends JsApiService {
    /**
     * @return what the service reports to the page at first; empty when it holds nothing
     */
    protected JSONObject getInitUpdate() throws JSONException {
        return new JSONObject();
    }

    @Override
    protected JSONObject getInitJson() {
        JSONObject initJson = null;

        try {
            initJson = new JSONObject();
            initJson.put("path", getName());
            initJson.put("update", getInitUpdate());
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
            initJson = null;
        }

        return initJson;
    }
}
