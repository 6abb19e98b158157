package selrorel.key.p12.jsapi;

import org.json.JSONObject;

/**
 * One action the page's script asks a service for, read from one member of the "actions" array
 * of an actions event: {"destination": "<service name>", "action": "add" | "call", ...}. A
 * missing name reads as "", which no service takes; the service reads any other member from json.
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
     * @return the name of the service the action is for, as getName() gives it
     */
    public String getDestination() {
        return _destination;
    }
}
