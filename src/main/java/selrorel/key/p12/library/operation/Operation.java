package selrorel.key.p12.library.operation;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import selrorel.key.p12.debug.log.DpsLog;
import selrorel.key.p12.debug.log.DpsLogCategory;
import selrorel.key.p12.signal.Signal;
import selrorel.key.p12.signal.SignalFactory;
import selrorel.key.p12.utils.ModificationKey;

/**
 * A unit of background work, started once on an executor. A state-changing operation registers
 * with its owner, which hands it the key it changes the library with, and tells the owner when it
 * ends.
 *
 * @param <P> the type of progress it reports
 */
public abstract class Operation<P> {
    public static class DoubleStartException extends Exception {
        public DoubleStartException(String message) {
            super(message);
        }
    }

    private final String _id = UUID.randomUUID().toString();
    private final OperationOwner _owner;
    private final boolean _stateChanging;
    private final AtomicBoolean _started = new AtomicBoolean(false);
    private volatile boolean _cancelled = false;
    private volatile Throwable _throwable = null;
    private volatile ModificationKey _modificationKey = null;
    protected final SignalFactory.SignalImpl<Operation<P>> _workDoneSignal;

    protected Operation(OperationOwner owner, boolean stateChanging, SignalFactory signalFactory) {
        _owner = owner;
        _stateChanging = stateChanging;
        _workDoneSignal = signalFactory.createSignal();
    }

    /**
     * The work itself, run on the executor; what it throws ends the operation with that error.
     */
    protected abstract void work() throws Exception;

    public void start(Executor executor) throws DoubleStartException {
        if (_started.getAndSet(true)) {
            throw new DoubleStartException("Operation " + _id + " was already started");
        }
        if (_owner != null) {
            _owner.registerOperation(this);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                runWork();
            }
        });
    }

    private void runWork() {
        try {
            if (!_cancelled) {
                work();
            }
        } catch (Throwable throwable) {
            DpsLog.w(DpsLogCategory.MODEL, throwable, "Operation %s failed", getClass().getSimpleName());
            _throwable = throwable;
        } finally {
            if (_owner != null) {
                _owner.operationComplete(this);
            }
            onComplete();
            _workDoneSignal.dispatch(this);
        }
    }

    /**
     * Called after the owner was told that the operation ended, before the work-done signal.
     */
    protected void onComplete() {}

    public void cancel() {
        _cancelled = true;
    }

    public boolean isCancelled() {
        return _cancelled;
    }

    /**
     * Ends the work at this point when the operation was cancelled.
     */
    protected void throwIfCancelled() throws InterruptedException {
        if (_cancelled) {
            throw new InterruptedException("Operation " + _id + " was cancelled");
        }
    }

    public Throwable getThrowable() {
        return _throwable;
    }

    public Signal<Operation<P>> getWorkDoneSignal() {
        return _workDoneSignal;
    }

    public boolean isStateChanging() {
        return _stateChanging;
    }

    public void provideKey(ModificationKey key) {
        _modificationKey = key;
    }

    protected ModificationKey getKey() {
        return _modificationKey;
    }

    public String getId() {
        return _id;
    }
}
