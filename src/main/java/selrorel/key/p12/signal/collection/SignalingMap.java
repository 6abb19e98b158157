package selrorel.key.p12.signal.collection;

import java.util.List;
import java.util.Map;

import selrorel.key.p12.signal.Signal;

/**
 * A map that signals the values added to it and removed from it.
 */
public interface SignalingMap<K, V> extends Map<K, V> {
    Signal<List<V>> getAddSignal();

    Signal<List<V>> getRemoveSignal();

    /**
     * @return a plain copy of the entries, which signals nothing
     */
    Map<K, V> clone();
}
