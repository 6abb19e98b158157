package selrorel.key.p12.signal;

/**
 * Something that dispatches values of type T to the handlers added to it.
 */
public interface Signal<T> {
    interface Handler<T> {
        void onDispatch(T data);
    }

    void add(Handler<T> handler);

    /**
     * Adds a handler that is removed before the first dispatch it receives.
     */
    void addOnce(Handler<T> handler);

    void remove(Handler<T> handler);
}
