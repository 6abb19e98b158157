/*
 * Makes the library's folio set match the list on the library server. It downloads and parses the
 * whole list first. Then, with the owner's key, it adds folios that are new to the list, retitles
 * and persists every listed folio, and unpersists and removes folios that are no longer listed.
 * The update is state-changing and owned by the model it changes, so starting it registers it
 * there.
 */
package selrorel.key.p12.library.operation;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import selrorel.key.p12.configuration.SettingsService;
import selrorel.key.p12.debug.log.DpsLog;
import selrorel.key.p12.debug.log.DpsLogCategory;
import selrorel.key.p12.library.model.LibraryModel;
import selrorel.key.p12.model.Folio;
import selrorel.key.p12.model.FolioFactory;
import selrorel.key.p12.signal.Signal;
import selrorel.key.p12.signal.SignalFactory;
import selrorel.key.p12.utils.ModificationKey;

/**
 * Brings the library in line with the library server's folio list, {"folios": [{"id", "title",
 * "url"}, ...]} at /folios below the server's address, where "url" (the folio's root) may be
 * relative to the list.
 */
public class LibraryUpdate extends Operation<Void> {
    private final LibraryModel _libraryModel;
    private final FolioFactory _folioFactory;
    private final SettingsService _settingsService;
    private final SignalFactory.SignalImpl<Operation<Void>> _removedSignal;

    LibraryUpdate(LibraryModel libraryModel, FolioFactory folioFactory, SettingsService settingsService,
            SignalFactory signalFactory) {
        super(libraryModel, true, signalFactory);
        _libraryModel = libraryModel;
        _folioFactory = folioFactory;
        _settingsService = settingsService;
        _removedSignal = signalFactory.createSignal();
    }

    /**
     * @return signal fired once the owner has removed this update
     */
    public Signal<Operation<Void>> getRemovedSignal() {
        return _removedSignal;
    }

    @Override
    protected void onComplete() {
        // This runs in the finally block of the operation's run, so the removed signal fires on
        // success, failure and cancellation alike, after the owner has been told.
        _removedSignal.dispatch(this);
    }

    @Override
    protected void work() throws Exception {
        URL listUrl = new URL(_settingsService.getLibraryServerUrl() + "/folios");
        HttpURLConnection connection = (HttpURLConnection) listUrl.openConnection();
        // id -> {title, root}, all read before the library changes
        Map<String, String[]> listed = new LinkedHashMap<>();
        String lastModified;
        try {
            int status = connection.getResponseCode();
            // Any status other than 200, such as 204 or 404, fails the operation with an
            // IOException before the library is touched.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("The library server answered HTTP " + status + " for " + listUrl);
            }
            // This is null when the server sends no Last-Modified header, and that null is later
            // stored as the server date.
            lastModified = connection.getHeaderField("Last-Modified");
            try (InputStream in = connection.getInputStream()) {
                JSONArray folios = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                        .getJSONArray("folios");
                for (int i = 0; i < folios.length(); i++) {
                    JSONObject entry = folios.getJSONObject(i);
                    listed.put(entry.getString("id"), new String[] {entry.getString("title"),
                            new URL(listUrl, entry.getString("url")).toString()});
                }
            }
        } finally {
            connection.disconnect();
        }
        // Checked after the download, so a cancel during it leaves the library unchanged.
        throwIfCancelled();

        ModificationKey key = getKey();
        // what is left in here once the list has been gone through is no longer on the server
        Map<String, Folio> gone = new HashMap<>(_libraryModel.getFolios());
        List<Folio> added = new ArrayList<>();
        for (Map.Entry<String, String[]> entry : listed.entrySet()) {
            // An existing folio keeps its stored root even when the list gives a new url; only its
            // title is refreshed.
            Folio folio = gone.remove(entry.getKey());
            if (folio == null) {
                folio = _folioFactory.createFolio(entry.getKey(), entry.getValue()[1]);
                folio.setShouldPersist(key, true);
                added.add(folio);
            }
            folio.setTitle(key, entry.getValue()[0]);
            folio.persist();
        }
        // For a library holding A and B and a list of B and C: C is added, B is retitled, and A is
        // left in gone and is removed.
        List<Folio> removed = new ArrayList<>(gone.values());
        for (Folio folio : removed) {
            folio.unpersist();
        }
        // The model changes come after every persist and unpersist call, so its listeners see
        // folios that are already stored.
        _libraryModel.addFolios(key, added);
        _libraryModel.removeFolios(key, removed);
        _libraryModel.setServerLastModifiedDate(key, lastModified);
        DpsLog.d(DpsLogCategory.MODEL, "Library updated: %d added, %d removed, server date %s",
                added.size(), removed.size(), lastModified);
    }
}
