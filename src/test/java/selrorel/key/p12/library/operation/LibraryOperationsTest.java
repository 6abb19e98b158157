/*
 * Runs the library model's update, sign-in, sign-out and subscribe operations end to end against a
 * local publisher server. The server serves a per-test copy of the stub data on the port taken
 * from the configured library URL. Each test starts operations through the model and waits for
 * their work-done signal with run. It then checks the operation's throwable, the model's state and
 * the rows stored through the DAOs. Every isSignedIn change the model reports is collected, in
 * order, in _signedIn.
 */
package selrorel.key.p12.library.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import dagger.ObjectGraph;
import selrorel.key.p12.MainApplication;
import selrorel.key.p12.configuration.SettingsService;
import selrorel.key.p12.library.model.LibraryModel;
import selrorel.key.p12.model.Folio;
import selrorel.key.p12.model.PropertyChange;
import selrorel.key.p12.model.Subscription;
import selrorel.key.p12.purchasing.PurchasingService.PurchaseResponse;
import selrorel.key.p12.stubs.PublisherServer;

@RunWith(RobolectricTestRunner.class)
public class LibraryOperationsTest {
    private static final String EMAIL = "reader@example.com";
    private static final String PASSWORD = "tide-table-42";
    private static final String PRODUCT = "harbour-yearly";

    @Rule
    public TemporaryFolder _folder = new TemporaryFolder();

    private LibraryModel _model;
    private PublisherServer _server;
    private File _folioList;
    /**
     * New isSignedIn values in the order reported; the copy-on-write list lets the signal handler
     * add to it while the test reads it.
     */
    private final List<Object> _signedIn = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        ObjectGraph graph = MainApplication.getApplication().getApplicationGraph();
        // ORMLite keeps one database helper for the whole test run, so each test starts on empty tables
        Folio.getDao().deleteBuilder().delete();
        Subscription.getDao().deleteBuilder().delete();
        _model = graph.get(LibraryModel.class);
        // Only isSignedIn changes are recorded; other property changes in the same batch are
        // skipped.
        _model.getChangedSignal().add(changes -> {
            for (PropertyChange<LibraryModel> change : changes) {
                if (change.getPropertyName().equals("isSignedIn")) {
                    _signedIn.add(change.getNewValue());
                }
            }
        });
        // the server works on a copy of stubs/data, so a test may change its folio list
        File data = _folder.newFolder();
        for (String name : new String[] {"folios.json", "accounts.properties"}) {
            Files.copy(new File("stubs/data", name).toPath(), new File(data, name).toPath());
        }
        // Kept so a test can rewrite the list, delete it or change its file time between updates.
        _folioList = new File(data, "folios.json");
        // Reusing the port of the configured URL lets the model's requests reach this server
        // without changing any settings.
        int port = new URL(graph.get(SettingsService.class).getLibraryServerUrl()).getPort();
        _server = new PublisherServer(data, port);
    }

    @After
    public void stopServer() {
        _server.stop();
    }

    /**
     * Starts an operation through the model and waits for its end; holding the model's lock keeps
     * the operation from completing before the handler is added.
     */
    private <O extends Operation<Void>> O run(Supplier<O> start) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        O operation;
        synchronized (_model) {
            operation = start.get();
            operation.getWorkDoneSignal().add(o -> done.countDown());
        }
        // Fails rather than hangs if the operation never signals work done; the started operation
        // is returned so the caller can read its throwable.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return operation;
    }

    /**
     * Ids of all Folio rows in the database, compared against the model's in-memory folio map to
     * show both agree.
     */
    private Set<String> storedFolioIds() throws Exception {
        Set<String> ids = new HashSet<>();
        for (Folio folio : Folio.getDao().queryForAll()) {
            ids.add(folio.getId());
        }
        return ids;
    }

    @Test
    public void updateAddsUpdatesAndRemovesTheServersFolios() throws Exception {
        // The file time becomes the server's Last-Modified header, which the model is expected to
        // keep as its server date.
        _folioList.setLastModified(1748736000000L);
        LibraryUpdate first = run(() -> {
            LibraryUpdate update = _model.update();
            // The first update is still current here, so the model refuses a second one and
            // returns null.
            assertNull("a second update while one runs", _model.update());
            return update;
        });
        assertNull(first.getThrowable());
        Set<String> mayAndJune = Set.of("harbour-2025-05", "harbour-2025-06");
        assertEquals(mayAndJune, _model.getFolios().keySet());
        assertEquals(mayAndJune, storedFolioIds());
        Folio june = _model.getFolios().get("harbour-2025-06");
        assertEquals("Harbour Life, June 2025", june.getTitle());
        assertEquals("http://localhost:8765/library/folios/harbour-2025-06/", june.getRootUri());
        assertEquals("Sun, 01 Jun 2025 00:00:00 GMT", _model.getServerLastModifiedDate());

        // The new list drops one folio, retitles another and adds a third, so this single update
        // must remove, update and add.
        Files.writeString(_folioList.toPath(), "{\"folios\": ["
                + "{\"id\": \"harbour-2025-06\", \"title\": \"Harbour Life, June 2025 (corrected)\", \"url\": \"j/\"},"
                + "{\"id\": \"harbour-2025-07\", \"title\": \"Harbour Life, July 2025\", \"url\": \"k/\"}]}");
        _folioList.setLastModified(1751328000000L);
        assertNull(run(_model::update).getThrowable());
        Set<String> juneAndJuly = Set.of("harbour-2025-06", "harbour-2025-07");
        assertEquals(juneAndJuly, _model.getFolios().keySet());
        assertEquals(juneAndJuly, storedFolioIds());
        // Same object as before: an existing folio is updated in place, not replaced.
        assertSame(june, _model.getFolios().get("harbour-2025-06"));
        assertEquals("Harbour Life, June 2025 (corrected)", june.getTitle());
        assertEquals("Tue, 01 Jul 2025 00:00:00 GMT", _model.getServerLastModifiedDate());
    }

    @Test
    public void updateWithoutAFolioListEndsWithAThrowableAndChangesNothing() throws Exception {
        // With folios.json gone the server answers 404, so the update ends with a throwable and
        // the model keeps no folios and no date. It also no longer holds a current operation.
        assertTrue(_folioList.delete());
        assertNotNull(run(_model::update).getThrowable());
        assertTrue(_model.getFolios().isEmpty());
        assertNull(_model.getServerLastModifiedDate());
        assertNull(_model.getCurrentStateChangingOperation());
    }

    @Test
    public void signInWithAKnownAccountOnlyAndSignOut() throws Exception {
        // A wrong password and an unknown email both get 401 from the server, so both sign-ins end
        // with a throwable.
        assertNotNull(run(() -> _model.signIn(EMAIL, "wrong-password")).getThrowable());
        assertNotNull(run(() -> _model.signIn("nobody@example.com", PASSWORD)).getThrowable());
        assertFalse(_model.isSignedIn());

        assertNull(run(() -> _model.signIn(EMAIL, PASSWORD)).getThrowable());
        assertTrue(_model.isSignedIn());
        assertNull(run(_model::signOut).getThrowable());
        assertFalse(_model.isSignedIn());
        // The failed sign-ins caused no isSignedIn change, so only the successful sign-in and the
        // sign-out appear.
        assertEquals(List.of(true, false), _signedIn);
    }

    @Test
    public void signOutDuringAnUpdateCancelsItAndSignsOutOnceItIsRemoved() throws Exception {
        run(() -> _model.signIn(EMAIL, PASSWORD));
        List<Operation<?>> runningAtSignOut = new CopyOnWriteArrayList<>();
        CountDownLatch signedOut = new CountDownLatch(1);
        _model.getChangedSignal().add(changes -> {
            // Looks only at the first change of each batch, watching for the switch to signed out.
            if (changes.get(0).getPropertyName().equals("isSignedIn") && changes.get(0).getNewValue().equals(false)) {
                runningAtSignOut.add(_model.getCurrentStateChangingOperation());
                signedOut.countDown();
            }
        });
        LibraryUpdate update;
        // the update cannot complete while the test holds the model's lock
        synchronized (_model) {
            update = _model.update();
            // signOut returns null while the update is current, yet the test expects the sign-out
            // to happen once the cancelled update has been removed.
            assertNull(_model.signOut());
        }
        assertTrue(signedOut.await(10, TimeUnit.SECONDS));
        assertFalse(_model.isSignedIn());
        assertTrue(update.isCancelled());
        // At the moment isSignedIn turns false, the model's current operation is the sign-out, not
        // the update.
        assertTrue(runningAtSignOut.get(0) instanceof SignOut);
    }

    @Test
    public void subscribeWithACompletedPurchase() throws Exception {
        assertFalse(_model.isCurrentlySubscribed());
        PurchaseResponse paid = new PurchaseResponse(PRODUCT, PurchaseResponse.State.COMPLETED);
        assertNull(run(() -> _model.subscribe(PRODUCT, paid)).getThrowable());
        assertTrue(_model.isCurrentlySubscribed());
        assertEquals(PRODUCT, _model.getSubscriptions().values().iterator().next().getProductId());
    }

    @Test
    public void subscribeWithoutACompletedPurchaseOfThatProductAddsNothing() throws Exception {
        // Pending, cancelled, a completed purchase of another product, and no response at all must
        // each end subscribe with a throwable.
        PurchaseResponse[] responses = {
                new PurchaseResponse(PRODUCT, PurchaseResponse.State.PENDING),
                new PurchaseResponse(PRODUCT, PurchaseResponse.State.CANCELLED),
                new PurchaseResponse("another-product", PurchaseResponse.State.COMPLETED),
                null};
        for (PurchaseResponse response : responses) {
            assertNotNull(run(() -> _model.subscribe(PRODUCT, response)).getThrowable());
        }
        assertFalse(_model.isCurrentlySubscribed());
        assertTrue(_model.getSubscriptions().isEmpty());
    }
}
