/*
 * Exposes the folio open in the FolioViewModel to the page as readingService.currentFolio. First
 * activation creates the change handler, attaches folio signals to the current folio and listens
 * for the view model switching folios. Each switch moves the signals to the new folio and sends
 * its full JSON, while per-folio changes arrive through sendFolioUpdate under the currentFolio
 * path.
 */
package selrorel.key.p12.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

import selrorel.key.p12.debug.log.DpsLog;
import selrorel.key.p12.debug.log.DpsLogCategory;
import selrorel.key.p12.folioview.model.FolioViewModel;
import selrorel.key.p12.model.Folio;
import selrorel.key.p12.signal.ChangeSignalMessage;
import selrorel.key.p12.signal.Signal;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class ReadingApi extends FolioApiService {
    private Signal.Handler<ChangeSignalMessage<Folio>> _currentFolioChanged = null;
    private FolioViewModel _folioViewModel;

    @Inject
    public ReadingApi(FolioViewModel folioViewModel) {
        _folioViewModel = folioViewModel;
    }

    /*
     * Required Overrides
     */

    @Override
    public String getName() {
        return "readingService";
    }

    @Override
    protected JSONObject getInitJson() {
        JSONObject initJson = null;
        try {
            Folio folio = getCurrentFolio();
            // Left null when building the JSON fails, so the mediator omits this service from its
            // initialization batch.
            initJson = getFolioUpdateJson(folio);
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
        }

        return initJson;
    }

    @Override
    public JSONObject onActivate() {
        // Creates the handler that the registration below adds; until this runs the field is still
        // null.
        init();

        addFolioSignals(getCurrentFolio());
        _folioViewModel.getCurrentFolioChangedSignal().add(_currentFolioChanged);

        return super.onActivate();
    }

    /*
     * Protected Overrides
     */

    @Override
    protected void sendFolioUpdate(JSONObject json, Folio folio)
            throws JSONException {
        // The change is wrapped as {"update": json} and sent under readingService.currentFolio.
        JSONObject updateJsonObject = new JSONObject();

        // {"update":{...}}
        updateJsonObject.put("update", json);

        // path: "currentFolio"
        sendUpdate(updateJsonObject, "currentFolio");
    }

    @Override
    protected void init() {
        super.init();
        _currentFolioChanged = new Signal.Handler<ChangeSignalMessage<Folio>>() {
            @Override
            public void onDispatch(ChangeSignalMessage<Folio> data) {
                onCurrentFolioChanged(data.getOldValue(), data.getNewValue());
            }
        };
    }

    /*
     * Private Methods
     */

    /**
     * Returns the Folio currently assigned to the FolioViewModel.
     * 
     * @return Null if none is assigned.
     */
    private Folio getCurrentFolio() {
        return _folioViewModel.getCurrentFolio();
    }

    private void onCurrentFolioChanged(Folio oldFolio, Folio newFolio) {
        // The old folio's signals are removed first so its changes stop reaching the page.
        removeFolioSignals(oldFolio);

        // When no folio is open after the switch, nothing is sent.
        if (newFolio != null) {
            addFolioSignals(newFolio);

            // With no path, sendUpdate's path is just readingService, and the mediator overwrites
            // the existing path key with that same value.
            try {
                // JSON: {"path": "readingService", "update":{"currentFolio": {...}}}
                sendUpdate(getFolioUpdateJson(newFolio));
            } catch (JSONException ex) {
                DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
            }
        }
    }

    /**
     * Returns a Folio update JSON object.
     * 
     * @param folio Folio to get JSON for.
     * @throws JSONException
     */
    private JSONObject getFolioUpdateJson(Folio folio) throws JSONException {
        JSONObject json = new JSONObject();

        // {"path": "readingService"}
        json.put("path", getName());

        // {"path": "readingService", "update":{... }}
        JSONObject updateJson = new JSONObject();
        // The nested object is attached before it is filled; because it is the same instance, the
        // later put still shows up in json.
        json.put("update", updateJson);

        // JSON: {"path": "readingService", "update":{"currentFolio": {...}}}
        updateJson.put("currentFolio", getFolioJson(folio));

        return json;
    }
}
