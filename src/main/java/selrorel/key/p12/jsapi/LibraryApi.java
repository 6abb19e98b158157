/*
 * Mirrors the library model's folio map into the page as the libraryService object. On first
 * activation it creates handlers for the map's add and remove signals, registers them and attaches
 * per-folio signals to every folio already present; each later change becomes a folioMap update
 * sent to all mediators. As a singleton, one instance serves every mediator, and because
 * JsApiService calls onActivate only on first activation, the handlers are registered once.
 */
package selrorel.key.p12.jsapi;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import selrorel.key.p12.debug.log.DpsLog;
import selrorel.key.p12.debug.log.DpsLogCategory;
import selrorel.key.p12.library.model.LibraryModel;
import selrorel.key.p12.model.Folio;
import selrorel.key.p12.signal.Signal;
import selrorel.key.p12.signal.collection.SignalingMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class LibraryApi extends FolioApiService {
    private LibraryModel _libraryModel = null;
    private Signal.Handler<List<Folio>> _folioAddedHandler = null;
    private Signal.Handler<List<Folio>> _folioRemovedHandler = null;

    @Inject
    LibraryApi(LibraryModel libraryModel) {
        _libraryModel = libraryModel;
    }

    /*
     * Required Overrides
     */

    @Override
    public String getName() {
        return "libraryService";
    }

    @Override
    public JSONObject onActivate() {
        // The handlers must be created here before they are added to the signals below.
        init();

        SignalingMap<String, Folio> folios = _libraryModel.getFolios();

        if (folios != null) {
            // Nothing is registered when the model has no folio map yet.
            folios.getAddSignal().add(_folioAddedHandler);
            folios.getRemoveSignal().add(_folioRemovedHandler);

            // Add signals to all existing folios
            for (Folio folio : folios.values()) {
                addFolioSignals(folio);
            }
        }

        return super.onActivate();
    }

    @Override
    protected JSONObject getInitJson() {
        // {"path":"libraryService", "update":{"folioMap":[...]}}
        JSONObject initJson = null;

        try {
            initJson = new JSONObject();
            initJson.put("path", getName());

            JSONObject update = new JSONObject();
            JSONArray folioArray = new JSONArray();

            // Grab the latest folios
            SignalingMap<String, Folio> folios = _libraryModel.getFolios();
            // Iterates a clone rather than the live map; with no map the result is
            // {"path":"libraryService","update":{"folioMap":[]}}.
            Map<String, Folio> folioMap = folios != null ? folios.clone() : null;

            if (folioMap != null) {
                for (Folio folio : folioMap.values()) {
                    folioArray.put(getFolioJson(folio));
                }
            }

            update.put("folioMap", folioArray);
            initJson.put("update", update);
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
            // A null result makes the mediator leave this service out of its initialization batch.
            initJson = null;
        }

        return initJson;
    }

    @Override
    protected void init() {
        super.init();
        // Both handlers forward the dispatched list to the private methods below.
        _folioAddedHandler = new Signal.Handler<List<Folio>>() {
            @Override
            public void onDispatch(List<Folio> data) {
                onFolioAdded(data);
            }
        };

        _folioRemovedHandler = new Signal.Handler<List<Folio>>() {
            @Override
            public void onDispatch(List<Folio> data) {
                onFolioRemoved(data);
            }
        };
    }

    /*
     * Protected Overrides
     */

    @Override
    protected void sendFolioUpdate(JSONObject json, Folio folio)
            throws JSONException {
        // For folio id abc the path becomes folioMap['abc'], which sendUpdate prefixes to
        // libraryService.folioMap['abc']; the change is wrapped as {"update": json}.
        JSONObject updateJson = new JSONObject();

        // {"update":{...}}
        updateJson.put("update", json);

        // "folioMap['someKey']"
        String path = "folioMap['" + folio.getId() + "']";

        sendUpdate(updateJson, path);
    }

    /*
     * Private Methods
     */

    private void sendFolioMapUpdate(JSONObject json) throws JSONException {
        // The path resolves to libraryService.folioMap for whole-map add and remove batches.
        sendUpdate(json, "folioMap");
    }

    private void onFolioAdded(List<Folio> folios) {
        try {
            // JSON: {"add":[]}
            JSONObject updateJson = new JSONObject();
            JSONArray addArray = new JSONArray();
            // Each new folio gets its signals before its JSON is added; a JSONException midway
            // skips the send, though earlier folios in the list keep their signals.
            for (Folio folio : folios) {
                addFolioSignals(folio);
                addArray.put(getFolioJson(folio));
            }

            updateJson.put("add", addArray);

            sendFolioMapUpdate(updateJson);
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
        }
    }

    private void onFolioRemoved(List<Folio> folios) {
        try {
            // JSON: {"remove":[]}
            JSONObject updateJson = new JSONObject();
            JSONArray removeArray = new JSONArray();
            // Removals carry only ids, for example {"remove":["abc"]}.
            for (Folio folio : folios) {
                removeFolioSignals(folio);
                removeArray.put(folio.getId());
            }

            updateJson.put("remove", removeArray);

            sendFolioMapUpdate(updateJson);
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
        }
    }

}
