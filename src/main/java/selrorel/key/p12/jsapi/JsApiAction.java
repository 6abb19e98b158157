package selrorel.key.p12.jsapi;

import org.json.JSONObject;

/**
 * One action the page's script asks a service for.
 */
public class JsApiAction {
    public final String action;
    private final String _destination;
    public final JSONObject json;

    public JsApiAction(JSONObject json) {
        this.json = json;
        this.action = json.optString("action");
        _destination = json.optString("destination");
    }

    /**
     * @return the name of the service the action is for
     */
    public String getDestination() {
        return _destination;
    }
}
