package selrorel.key.p12.content.delegates;

import selrorel.key.p12.content.IContent;
import selrorel.key.p12.signal.Signal;

/**
 * How far a piece of content has loaded; the handlers hear of each change.
 */
public interface IContentLifecycle {
    /**
     * Declared in the order content reaches them.
     */
    enum ReadyState {
        NOT_READY,
        LOADING,
        READY
    }

    ReadyState getReadyState();

    void addReadyToDisplayHandler(Signal.Handler<IContent> handler);

    void removeReadyToDisplayHandler(Signal.Handler<IContent> handler);
}
