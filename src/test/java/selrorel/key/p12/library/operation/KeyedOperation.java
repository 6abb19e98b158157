/*
 * Wraps a test body as a state-changing operation of the given owner, so a test can see the
 * modification key passed to the work and block until the operation has ended. On start, a handler
 * goes onto the work-done signal and counts down a one-shot latch. await waits on that latch and
 * fails the test if it does not open in time.
 */
package selrorel.key.p12.library.operation;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import selrorel.key.p12.signal.Signal;
import selrorel.key.p12.signal.SignalFactory;
import selrorel.key.p12.utils.ModificationKey;

/** A state-changing test operation: runs its body with the key its owner gave it. */
public class KeyedOperation extends Operation<Void> {
    public interface Body {
        void run(ModificationKey key) throws Exception;
    }

    private final Body _body;
    private final CountDownLatch _done = new CountDownLatch(1);
    /**
     * Kept in a field so that the one handler can be added to the work-done signal at start.
     */
    private final Signal.Handler<Operation<Void>> _doneHandler = operation -> _done.countDown();

    public KeyedOperation(OperationOwner owner, Body body) {
        super(owner, true, new SignalFactory());
        _body = body;
    }

    /** Work-done handlers added before the start run before await returns. */
    @Override
    public void start(Executor executor) throws DoubleStartException {
        // Added before super.start, so the handler is in place even if the executor runs the work
        // and signals it at once.
        getWorkDoneSignal().add(_doneHandler);
        super.start(executor);
    }

    @Override
    protected void work() throws Exception {
        _body.run(getKey());
    }

    public ModificationKey key() {
        return getKey();
    }

    public KeyedOperation await() throws InterruptedException {
        // The ten-second bound turns a hung operation into a failed assertion instead of a blocked
        // test.
        assertTrue("operation ended", _done.await(10, TimeUnit.SECONDS));
        return this;
    }
}
