package selrorel.key.p12.jsapi;

import java.util.List;

import selrorel.key.p12.debug.log.DpsLog;
import selrorel.key.p12.debug.log.DpsLogCategory;
import selrorel.key.p12.model.Folio;
import selrorel.key.p12.model.PropertyChange;
import selrorel.key.p12.signal.Signal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service that reports folios to the page's script: each folio as the object getFolioJson
 * gives, and each change of a folio it listens to as an update of the changed members.
 */
public abstract class FolioApiService extends JsApiService {
    private Signal.Handler<List<PropertyChange<Folio>>> _folioChangedHandler = null;

    protected void init() {
        _folioChangedHandler = new Signal.Handler<List<PropertyChange<Folio>>>() {
            @Override
            public void onDispatch(List<PropertyChange<Folio>> changes) {
                onFolioChanged(changes);
            }
        };
    }

    /**
     * JSON: {"id": "...", "title": "...", "installed": bool, "viewable": bool,
     * "installedVersion": int}; each member is named as the folio names its change.
     *
     * @return null for no folio
     */
    protected JSONObject getFolioJson(Folio folio) {
        if (folio == null) {
            return null;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("id", folio.getId());
            json.put("title", folio.getTitle());
            json.put("installed", folio.isInstalled());
            json.put("viewable", folio.isViewable());
            json.put("installedVersion", folio.getInstalledVersion());
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
        }
        return json;
    }

    protected void addFolioSignals(Folio folio) {
        if (folio != null) {
            folio.getChangedSignal().add(_folioChangedHandler);
        }
    }

    protected void removeFolioSignals(Folio folio) {
        if (folio != null) {
            folio.getChangedSignal().remove(_folioChangedHandler);
        }
    }

    protected abstract void sendFolioUpdate(JSONObject json, Folio folio) throws JSONException;

    /**
     * Sends the changed members that getFolioJson reports, with their values now.
     */
    private void onFolioChanged(List<PropertyChange<Folio>> changes) {
        Folio folio = changes.get(0).getSource();
        JSONObject folioJson = getFolioJson(folio);
        JSONObject update = new JSONObject();

        try {
            for (PropertyChange<Folio> change : changes) {
                String name = change.getPropertyName();
                update.putOpt(name, folioJson.opt(name));
            }

            if (update.length() > 0) {
                sendFolioUpdate(update, folio);
            }
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
        }
    }
}
