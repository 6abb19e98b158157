/*
 * Holds one piece of content's ready state, starting at NOT_READY, and forwards each real change
 * to the handlers on its signal, passing the owning content so a single handler can tell several
 * sources apart.
 */
package selrorel.key.p12.content.delegates;

import selrorel.key.p12.content.IContent;
import selrorel.key.p12.signal.Signal;
import selrorel.key.p12.signal.SignalFactory;

/**
 * The ready state of one piece of content; every change is dispatched to the ready-to-display
 * handlers with that content.
 */
public class ContentLifecycleDelegate implements IContentLifecycle {
    private final IContent _content;
    private final SignalFactory.SignalImpl<IContent> _readyToDisplaySignal;
    private volatile ReadyState _readyState = ReadyState.NOT_READY;

    public ContentLifecycleDelegate(IContent content, SignalFactory signalFactory) {
        _content = content;
        _readyToDisplaySignal = signalFactory.createSignal();
    }

    @Override
    public ReadyState getReadyState() {
        return _readyState;
    }

    public void setReadyState(ReadyState readyState) {
        // Setting the current state again dispatches nothing, so HtmlAssetView's repeated page
        // events do not re-notify; dispatch runs on the caller's thread.
        if (_readyState != readyState) {
            _readyState = readyState;
            _readyToDisplaySignal.dispatch(_content);
        }
    }

    @Override
    public void addReadyToDisplayHandler(Signal.Handler<IContent> handler) {
        _readyToDisplaySignal.add(handler);
    }

    @Override
    public void removeReadyToDisplayHandler(Signal.Handler<IContent> handler) {
        _readyToDisplaySignal.remove(handler);
    }
}
