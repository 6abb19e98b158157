/*
 * Tests the library and reading JS bridge mediators against a Robolectric WebView. Page messages
 * are fed in through out(). What a mediator sends back is read from the WebView's last loaded
 * javascript: URL, which BRIDGE_CALL splits into a JSON array of messages and the name of the
 * called function. Each test first completes the handshake in ready(). It then changes the
 * library, a folio or the current folio through a KeyedOperation and checks the _initialize or
 * _update payload that results. Loading about:blank beforehand lets a test show that nothing was
 * sent, and bad input must be logged under the bridge tag and otherwise ignored.
 */
package selrorel.key.p12.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import selrorel.key.p12.MainApplication;
import selrorel.key.p12.folioview.model.FolioViewModel;
import selrorel.key.p12.library.model.LibraryModel;
import selrorel.key.p12.library.operation.KeyedOperation;
import selrorel.key.p12.model.Folio;
import selrorel.key.p12.utils.concurrent.BackgroundExecutor;

@RunWith(RobolectricTestRunner.class)
public class JsApiMediatorTest {
    /**
     * Group 1 is the message array and group 2 the function name. For example,
     * javascript:(f)("bridge.api",[{"path":"x"}],"_update") gives [{"path":"x"}] and _update.
     * DOTALL lets the JSON span lines.
     */
    private static final Pattern BRIDGE_CALL = Pattern.compile("^javascript:.*\\)\\(\"bridge\\.api\",(.*),\"(\\w+)\"\\)$", Pattern.DOTALL);

    private ObjectGraph _graph;
    private LibraryModel _library;
    private WebView _webView;

    @Before
    public void setUp() {
        _graph = MainApplication.getApplication().getApplicationGraph();
        _library = _graph.get(LibraryModel.class);
        // A new WebView for each test, so the last loaded URL starts out null.
        _webView = new WebView(RuntimeEnvironment.getApplication());
    }

    /** Has a state-changing operation of the library do the work with the library's key. */
    private void change(KeyedOperation.Body work) throws Exception {
        // The operation runs the work with the library's key on the background executor; await()
        // blocks until it ends, and a null throwable means the work did not throw.
        KeyedOperation operation = new KeyedOperation(_library, work);
        operation.start(_graph.get(BackgroundExecutor.class));
        assertNull(operation.await().getThrowable());
    }

    private String lastUrl() {
        // Idling first lets any load the mediator posted to the main thread happen before the URL
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(_webView).getLastLoadedUrl();
    }

    /** The messages of the last bridge call, which must call the bridge's input with function. */
    private JSONArray sent(String function) throws Exception {
        Matcher call = BRIDGE_CALL.matcher(lastUrl());
        assertTrue(call.matches());
        // The function name is checked before parsing, so an _update can't pass where an
        // _initialize is expected.
        assertEquals(function, call.group(2));
        return new JSONArray(call.group(1));
    }

    private void ready(JsApiMediator mediator, String readyEvent) {
        // The first step names "bridge.api" as the bridge location, the name BRIDGE_CALL expects,
        // and must not send anything by itself.
        mediator.out("{\"event\":{\"type\":\"BridgeInitialized\",\"bridgeLocation\":\"bridge.api\"}}");
        assertNull(lastUrl());
        // The ready event comes wrapped in an array, unlike the first message, so out() is
        // exercised with both forms.
        mediator.out("[{\"event\":{\"type\":\"" + readyEvent + "\",\"version\":\"2.0\",\"id\":\"page\"}}]");
    }

    @Test
    public void libraryReadyInitializesEveryService() throws Exception {
        // The folio is added before the handshake, so it must appear in the initial folioMap
        // rather than in an _update.
        change(key -> _library.addFolios(key, Arrays.asList(new Folio("f1", "file:///f1"))));
        ready(new LibraryApiMediator(_webView), "LibraryAPIReady");

        JSONArray init = sent("_initialize");
        List<String> paths = new ArrayList<String>();
        for (int i = 0; i < init.length(); i++) {
            paths.add(init.getJSONObject(i).getString("path"));
        }
        // Fixed order: authentication comes first and settings eighth, which the index checks
        // below rely on.
        assertEquals(Arrays.asList("authenticationService", "libraryService", "transactionService", "dialogService",
                "deviceService", "configurationService", "analyticsService", "settingsService"), paths);
        assertEquals("{\"isAuthenticated\":false}", init.getJSONObject(0).getJSONObject("update").toString());
        JSONArray folioMap = init.getJSONObject(1).getJSONObject("update").getJSONArray("folioMap");
        assertEquals(1, folioMap.length());
        assertEquals("f1", folioMap.getJSONObject(0).getString("id"));
        assertEquals(0, init.getJSONObject(7).getJSONObject("update").length());
    }

    @Test
    public void foliosAddedRemovedAndChangedByOperationsAreSent() throws Exception {
        // The handshake happens before any folio exists, so the addition has to arrive as an
        // _update.
        ready(new LibraryApiMediator(_webView), "LibraryAPIReady");
        Folio folio = new Folio("f1", "file:///f1");

        change(key -> _library.addFolios(key, Arrays.asList(folio)));
        JSONObject added = sent("_update").getJSONObject(0);
        assertEquals("libraryService.folioMap", added.getString("path"));
        assertEquals("f1", added.getJSONArray("add").getJSONObject(0).getString("id"));

        // Only the changed property is sent, addressed to the folio by id inside folioMap.
        change(key -> folio.setInstalled(key, true));
        JSONObject updated = sent("_update").getJSONObject(0);
        assertEquals("libraryService.folioMap['f1']", updated.getString("path"));
        assertEquals("{\"installed\":true}", updated.getJSONObject("update").toString());

        // A change of something the folio's JSON does not hold is not sent
        _webView.loadUrl("about:blank");
        change(key -> folio.setVolumeId(key, "sdcard"));
        assertEquals("about:blank", lastUrl());

        change(key -> _library.removeFolios(key, Arrays.asList(folio)));
        JSONObject removed = sent("_update").getJSONObject(0);
        assertEquals("libraryService.folioMap", removed.getString("path"));
        // A removal sends ids only, not the folios' JSON.
        assertEquals("[\"f1\"]", removed.getJSONArray("remove").toString());

        // A removed folio is no longer listened to
        _webView.loadUrl("about:blank");
        change(key -> folio.setViewable(key, true));
        assertEquals("about:blank", lastUrl());
    }

    @Test
    public void actionsReachTheirServiceAndBadMessagesAreLoggedAndIgnored() throws Exception {
        final List<JsApiAction> received = new ArrayList<JsApiAction>();
        LibraryApiMediator mediator = new LibraryApiMediator(_webView);
        // The test service is put straight into the mediator's service map before the handshake,
        // so actions addressed to "testService" reach it.
        mediator._services.put("testService", new JsApiService() {
            @Override
            protected JSONObject getInitJson() {
                return null;
            }

            @Override
            public String getName() {
                return "testService";
            }

            @Override
            public void processAction(JsApiAction action) {
                received.add(action);
            }
        });
        ready(mediator, "LibraryAPIReady");
        // The tag under which the bridge logs its errors.
        String tag = "DpsJS_BRIDGE";
        // Cleared so the first log entry for the tag comes from the message below.
        ShadowLog.clear();

        // Three actions: one for the test service, one for an unknown destination, and one unknown
        // action for libraryService. The first log entry is the unknown action's, so the unknown
        // destination logs nothing under the tag before it.
        mediator.out("{\"event\":{\"type\":\"LibraryAPIActions\",\"actions\":["
                + "{\"destination\":\"testService\",\"action\":\"call\",\"method\":\"open\"},"
                + "{\"destination\":\"nowhere\",\"action\":\"call\"},"
                + "{\"destination\":\"libraryService\",\"action\":\"explode\"}]}}");
        assertEquals(1, received.size());
        assertEquals("call", received.get(0).action);
        // The action keeps its whole JSON object, so fields such as "method" stay readable by the
        // service.
        assertEquals("open", received.get(0).json.getString("method"));
        assertEquals("Unknown JS action: explode", ShadowLog.getLogsForTag(tag).get(0).msg);

        // Truncated JSON, and an object lacking the "event" wrapper, both give the same parse
        // message and cause no load.
        for (String bad : new String[] {"{\"event\":", "{\"type\":\"LibraryAPIActions\"}"}) {
            ShadowLog.clear();
            _webView.loadUrl("about:blank");
            mediator.out(bad);
            assertEquals("Can't parse JSON data from bridge: " + bad, ShadowLog.getLogsForTag(tag).get(0).msg);
            assertEquals("about:blank", lastUrl());
        }
        // Neither bad message reached the test service.
        assertEquals(1, received.size());
    }

    @Test
    public void readingReadySendsTheCurrentFolioAndItsChanges() throws Exception {
        FolioViewModel viewModel = _graph.get(FolioViewModel.class);
        Folio first = new Folio("r1", "file:///r1");
        Folio second = new Folio("r2", "file:///r2");
        // Set before the handshake, so the first folio goes out in the initial reading state.
        viewModel.setCurrentFolio(first);
        ready(new ReadingApiMediator(_webView), "ReadingAPIReady");

        JSONObject init = sent("_initialize").getJSONObject(0);
        assertEquals("readingService", init.getString("path"));
        assertEquals("r1", init.getJSONObject("update").getJSONObject("currentFolio").getString("id"));

        // Switching the current folio resends it whole under readingService.
        viewModel.setCurrentFolio(second);
        JSONObject update = sent("_update").getJSONObject(0);
        assertEquals("readingService", update.getString("path"));
        assertEquals("r2", update.getJSONObject("update").getJSONObject("currentFolio").getString("id"));

        // A property change on the new current folio sends only that property, under
        // readingService.currentFolio.
        change(key -> second.setViewable(key, true));
        JSONObject changed = sent("_update").getJSONObject(0);
        assertEquals("readingService.currentFolio", changed.getString("path"));
        assertEquals("{\"viewable\":true}", changed.getJSONObject("update").toString());

        // The folio that is no longer current is no longer listened to
        _webView.loadUrl("about:blank");
        change(key -> first.setViewable(key, true));
        assertEquals("about:blank", lastUrl());
    }
}
