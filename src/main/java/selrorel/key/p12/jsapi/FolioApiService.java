package selrorel.key.p12.jsapi;

import org.json.JSONException;
import org.json.JSONObject;

import selrorel.key.p12.model.Folio;

/**
 * A service that reports folios to the page's script.
 */
public abstract class FolioApiService extends JsApiService {
    protected void init() {
    }

    protected JSONObject getFolioJson(Folio folio) {
        return new JSONObject();
    }

    protected void addFolioSignals(Folio folio) {
    }

    protected void removeFolioSignals(Folio folio) {
    }

    protected abstract void sendFolioUpdate(JSONObject json, Folio folio) throws JSONException;
}
