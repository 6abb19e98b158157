/*
 * Tests LibraryModel through KeyedOperations run on the graph's BackgroundExecutor. It covers
 * saving and reloading by a second model, the modification key an operation holds and loses once
 * it completes, subscription state, and the rule of one state-changing operation at a time.
 * start() subscribes _changes to the model's changed signal before the operation begins, so
 * changes(name) can list one property's new values in the order they happened. run() also awaits
 * the operation and requires that it did not throw.
 */
package selrorel.key.p12.library.model;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dagger.ObjectGraph;
import selrorel.key.p12.MainApplication;
import selrorel.key.p12.library.operation.KeyedOperation;
import selrorel.key.p12.model.*;
import selrorel.key.p12.signal.SignalFactory;
import selrorel.key.p12.utils.ModificationKey;
import selrorel.key.p12.utils.concurrent.BackgroundExecutor;

@RunWith(RobolectricTestRunner.class)
public class LibraryModelTest {
    private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();
    private final LibraryModel _model = _graph.get(LibraryModel.class);
    /**
     * Collects every PropertyChange batch the model signals; JUnit makes a new instance per test,
     * so it starts empty each time.
     */
    private final List<PropertyChange<LibraryModel>> _changes = new ArrayList<>();

    private KeyedOperation start(KeyedOperation.Body body) throws Exception {
        // Subscribed before the operation starts, so none of its changes are missed.
        _model.getChangedSignal().add(_changes::addAll);
        KeyedOperation operation = new KeyedOperation(_model, body);
        operation.start(_graph.get(BackgroundExecutor.class));
        return operation;
    }

    private KeyedOperation run(KeyedOperation.Body body) throws Exception {
        KeyedOperation operation = start(body).await();
        assertNull(operation.getThrowable());
        return operation;
    }

    private static Folio folio(String id) {
        return new Folio(id, "file:///" + id);
    }

    /**
     * Keeps signal order, so the list reads as the property's successive values.
     */
    private List<Object> changes(String name) {
        return _changes.stream().filter(change -> change.getPropertyName().equals(name))
                .map(PropertyChange::getNewValue).collect(Collectors.toList());
    }

    @Test
    public void savedLibraryIsLoadedOnceByANewModelWithoutUnwantedFolios() throws Exception {
        Folio kept = folio("kept");
        Folio installed = folio("installed");
        Subscription subscription = new Subscription("yearly", new Date(1000));
        run(key -> {
            // Of the three folios, only "dropped" has neither shouldPersist nor an installed
            // version, which is what the reload below tells apart.
            kept.setShouldPersist(key, true);
            installed.setInstalledVersion(key, 2);
            _model.addFolios(key, asList(kept, folio("dropped"), installed));
            _model.addSubscriptions(key, asList(subscription));
        });
        _model.persist();
        // All three rows are written at first; the unwanted one is removed only when a new model
        // loads.
        assertEquals(3, Folio.getDao().countOf());

        // The second model shares the signal factory and the first model's authentication
        // provider, and loads the saved library during injection.
        LibraryModel second = new LibraryModel(_graph.get(SignalFactory.class), _model._authenticationProvider);
        _graph.inject(second);
        assertEquals(new HashSet<>(asList("kept", "installed")), second.getFolios().keySet());
        assertNull(Folio.getDao().queryForId("dropped"));
        folio("late").persist();
        // A folio saved after loading is not seen, so the model loads once and does not query
        // again on read.
        assertFalse(second.getFolios().containsKey("late"));
        // The saved subscription has no end date set, so the reloaded model counts as subscribed.
        assertTrue(second.isCurrentlySubscribed());
    }

    @Test
    public void operationKeyChangesTheLibraryAndIsRefusedOnceCompleted() throws Exception {
        Folio first = folio("first");
        Folio second = folio("second");
        Folio third = folio("third");
        List<Folio> added = new ArrayList<>();
        List<Folio> removed = new ArrayList<>();
        _model.getFolios().getAddSignal().add(added::addAll);
        _model.getFolios().getRemoveSignal().add(removed::addAll);

        KeyedOperation operation = run(key -> {
            _model.addFolios(key, asList(first, second, third));
            _model.removeFolios(key, asList(first));
            _model.setServerLastModifiedDate(key, "today");
        });
        assertEquals(new HashSet<>(asList(first, second, third)), new HashSet<>(added));
        // Removal inside the same operation signals only the removed folio, while the add signal
        // saw all three.
        assertEquals(asList(first), removed);
        assertEquals("today", _model.getServerLastModifiedDate());

        List<Folio> folios = asList(second);
        // Two refused keys: a fresh one, and the operation's own key once it has completed. The
        // model and the folio refuse both with the same message.
        for (ModificationKey key : asList(new ModificationKey(), operation.key())) {
            String refused = assertThrows(IllegalArgumentException.class, () -> _model.addFolios(key, folios)).getMessage();
            assertEquals("You must have the modificationKey in order to modify this item", refused);
            assertEquals(refused, assertThrows(IllegalArgumentException.class,
                    () -> second.setInstalled(key, true)).getMessage());
            assertThrows(IllegalArgumentException.class, () -> _model.setServerLastModifiedDate(key, "later"));
        }

        Field field = ContentImpl.class.getDeclaredField("modificationKey");
        field.setAccessible(true);
        // Reads the key stored on the folio itself through ContentImpl's private field.
        ModificationKey secondKey = (ModificationKey) field.get(second);
        // "third" holds a different key, so removing it with second's key throws, and nothing is
        // removed: the removed list only gains "second" on the next line.
        assertThrows(IllegalArgumentException.class, () -> _model.removeFolios(secondKey, asList(second, third)));
        _model.removeFolios(secondKey, folios);
        assertEquals(asList(first, second), removed);
        assertEquals(Collections.singleton("third"), _model.getFolios().keySet());
    }

    @Test
    public void subscribedWhileASubscriptionWithoutEndDateIsTracked() throws Exception {
        Subscription ending = new Subscription("monthly", new Date(3000));
        Subscription removed = new Subscription("yearly", new Date(4000));
        List<Boolean> states = new ArrayList<>();
        Runnable state = () -> states.add(_model.isCurrentlySubscribed());
        run(key -> {
            state.run();
            _model.addSubscriptions(key, asList(ending));
            state.run();
            ending.setEndDate(key, new Date(5000));
            state.run();
            _model.addSubscriptions(key, asList(removed));
            state.run();
            _model.removeSubscriptions(key, asList(removed));
            state.run();
        });
        // Trace: no subscription gives false; adding "monthly" without an end date gives true;
        // setting its end date gives false; adding "yearly" gives true; removing it gives false.
        assertEquals(asList(false, true, false, true, false), states);
        // Only transitions are signalled, so the starting false is absent.
        assertEquals(Arrays.<Object>asList(true, false, true, false), changes("isCurrentlySubscribed"));
    }

    @Test
    public void onlyOneStateChangingOperationAtATime() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        // The body blocks on the latch, which keeps this operation current until released.
        KeyedOperation running = start(key -> release.await());
        assertSame(running, _model.getCurrentStateChangingOperation());
        // Starting a second operation while one runs throws, even with an inline executor.
        assertThrows(IllegalArgumentException.class, () -> new KeyedOperation(_model, key -> { }).start(Runnable::run));
        // update() also returns null while an operation is running, and the running one stays
        // current.
        assertNull(_model.update());
        assertSame(running, _model.getCurrentStateChangingOperation());

        release.countDown();
        running.await();
        assertNull(_model.getCurrentStateChangingOperation());
        // The property was signalled twice: once when the operation started and once, with null,
        // when it finished.
        assertEquals(asList(running, null), changes("currentStateChangingOperation"));
    }
}
