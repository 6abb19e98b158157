/*
 * A singleton that creates signals. Each SignalImpl keeps its handlers in a copy-on-write list and
 * its one-time handlers in a separate set. dispatch walks a snapshot of the list and checks each
 * handler against the live list and set before calling it.
 */
package selrorel.key.p12.signal;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SignalFactory {
    @Inject
    public SignalFactory() {}

    public <T> SignalImpl<T> createSignal() {
        return new SignalImpl<T>();
    }

    /**
     * A signal whose owner dispatches; handlers may be added and removed from any thread,
     * also while a dispatch runs.
     */
    public static class SignalImpl<T> implements Signal<T> {
        /**
         * Iteration works on a snapshot, so a handler added during a dispatch is not called by
         * that dispatch.
         */
        private final CopyOnWriteArrayList<Handler<T>> _handlers = new CopyOnWriteArrayList<Handler<T>>();
        private final Set<Handler<T>> _onceHandlers = new CopyOnWriteArraySet<Handler<T>>();

        @Override
        public void add(Handler<T> handler) {
            // A handler that is already present is not added again, so it is called once per
            // dispatch.
            _handlers.addIfAbsent(handler);
        }

        @Override
        public void addOnce(Handler<T> handler) {
            // If the handler was already added with add, this marks it, so it is now removed at
            // its next dispatch.
            _onceHandlers.add(handler);
            add(handler);
        }

        @Override
        public void remove(Handler<T> handler) {
            _handlers.remove(handler);
            _onceHandlers.remove(handler);
        }

        public void dispatch(T data) {
            for (Handler<T> handler : _handlers) {
                // Only one dispatch can remove a handler from the set, so a one-time handler runs
                // once even when dispatches overlap. Any other handler is skipped if an earlier
                // handler in this dispatch removed it.
                if (_onceHandlers.remove(handler)) {
                    _handlers.remove(handler);
                } else if (!_handlers.contains(handler)) {
                    // removed by an earlier handler of this dispatch
                    continue;
                }
                handler.onDispatch(data);
            }
        }
    }
}
