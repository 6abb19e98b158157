package selrorel.key.p12.library.operation;

import selrorel.key.p12.library.model.LibraryModel;
import selrorel.key.p12.signal.Signal;
import selrorel.key.p12.signal.SignalFactory;

/**
 * Brings the library in line with the library server's folio list.
 */
public class LibraryUpdate extends Operation<Void> {
    private final LibraryModel _libraryModel;
    private final SignalFactory.SignalImpl<Operation<Void>> _removedSignal;

    LibraryUpdate(LibraryModel libraryModel, SignalFactory signalFactory) {
        super(libraryModel, true, signalFactory);
        _libraryModel = libraryModel;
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
        _removedSignal.dispatch(this);
    }

    @Override
    protected void work() throws Exception {
    }
}
