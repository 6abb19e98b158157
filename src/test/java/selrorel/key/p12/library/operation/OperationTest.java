/*
 * Checks the life cycle of operations owned by the shared library model. It covers a single start,
 * a key that is valid only while the work runs, and a failure kept as the throwable. It also
 * covers work skipped after a cancel, and the LibraryUpdate removed signal firing after the owner
 * has let go of the update.
 */
package selrorel.key.p12.library.operation;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import selrorel.key.p12.MainApplication;
import selrorel.key.p12.library.model.LibraryModel;
import selrorel.key.p12.utils.concurrent.BackgroundExecutor;

@RunWith(RobolectricTestRunner.class)
public class OperationTest {
    private final LibraryModel _model = MainApplication.getApplication().getApplicationGraph().get(LibraryModel.class);
    private final BackgroundExecutor _executor =
            MainApplication.getApplication().getApplicationGraph().get(BackgroundExecutor.class);

    @Test
    public void endsOnceWithItsErrorAndLosesTheKeyBeforeWorkDone() throws Exception {
        IllegalStateException failure = new IllegalStateException("broken");
        List<Boolean> seen = new ArrayList<>();
        KeyedOperation operation = new KeyedOperation(_model, key -> {
            seen.add(_model.validateKey(key));
            throw failure;
        });
        // Runs when the work is done, after the owner has dropped the operation, so the key is
        // expected to be invalid and no current operation set.
        operation.getWorkDoneSignal().add(op -> {
            seen.add(_model.validateKey(operation.key()));
            seen.add(_model.getCurrentStateChangingOperation() == null);
        });
        operation.start(_executor);
        // A second start of the same operation must throw, even while the first run is pending or
        // done.
        assertThrows(Operation.DoubleStartException.class, () -> operation.start(_executor));
        operation.await();
        assertSame(failure, operation.getThrowable());
        // In order: the key is valid inside the work, invalid in the work-done handler, and the
        // owner has no current operation then.
        assertEquals(asList(true, false, true), seen);
    }

    @Test
    public void cancelledOperationSkipsItsWorkAndStillEnds() throws Exception {
        List<Runnable> queued = new ArrayList<>();
        List<String> worked = new ArrayList<>();
        KeyedOperation operation = new KeyedOperation(_model, key -> worked.add("work"));
        // queued::add acts as the executor, so the task is captured and not run, which lets the
        // cancel land before any work.
        operation.start(queued::add);
        operation.cancel();
        // Running the captured task after the cancel must end the operation without calling the
        // body.
        queued.get(0).run();
        operation.await();
        assertTrue(worked.isEmpty());
        assertNull(_model.getCurrentStateChangingOperation());
    }

    @Test
    public void libraryUpdateSignalsRemovalAfterItsOwnerLetItGo() throws Exception {
        CountDownLatch removed = new CountDownLatch(1);
        List<Object> seen = new ArrayList<>();
        LibraryUpdate update;
        // The owner's lock holds operationComplete back until the handler is in place.
        synchronized (_model) {
            update = _model.update();
            update.getRemovedSignal().add(op -> {
                seen.addAll(asList(op, _model.getCurrentStateChangingOperation(),
                        _model.validateKey(op.getKey())));
                removed.countDown();
            });
            update.cancel();
        }
        assertTrue(removed.await(10, TimeUnit.SECONDS));
        // The handler sees the update itself, no current operation on the model, and a key the
        // model no longer accepts.
        assertEquals(asList(update, null, false), seen);
    }
}
