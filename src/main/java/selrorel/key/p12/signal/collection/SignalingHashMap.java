/*
 * A HashMap that reports changes on two signals. put and putAll dispatch the values added, and
 * removeAll dispatches the values it took out. Both signals come from the static SignalFactory in
 * field initializers, so the injector must set it before the first map is built.
 */
package selrorel.key.p12.signal.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import selrorel.key.p12.signal.Signal;
import selrorel.key.p12.signal.SignalFactory;

public class SignalingHashMap<K, V> extends HashMap<K, V> implements SignalingMap<K, V> {
    @Inject
    static SignalFactory _signalFactory;

    private final SignalFactory.SignalImpl<List<V>> _addSignal = _signalFactory.createSignal();
    private final SignalFactory.SignalImpl<List<V>> _removeSignal = _signalFactory.createSignal();

    @Override
    public Signal<List<V>> getAddSignal() {
        return _addSignal;
    }

    @Override
    public Signal<List<V>> getRemoveSignal() {
        return _removeSignal;
    }

    @Override
    public V put(K key, V value) {
        // Dispatches even when the key already held a value; the value it replaced is returned but
        // is not sent on the remove signal.
        V old = super.put(key, value);
        List<V> added = new ArrayList<V>();
        added.add(value);
        _addSignal.dispatch(added);
        return old;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        super.putAll(map);
        // An empty map adds nothing, so no list is dispatched for it.
        if (!map.isEmpty()) {
            _addSignal.dispatch(new ArrayList<V>(map.values()));
        }
    }

    /**
     * Removes every given key and dispatches the values that were removed.
     */
    public void removeAll(Collection<K> keys) {
        List<V> removed = new ArrayList<V>();
        for (K key : keys) {
            // Keys that are absent are skipped. For example, with keys a and x where only a is
            // present, the list dispatched holds only a's value. A key mapped to null adds null to
            // the list.
            if (containsKey(key)) {
                removed.add(super.remove(key));
            }
        }
        if (!removed.isEmpty()) {
            _removeSignal.dispatch(removed);
        }
    }

    @Override
    public HashMap<K, V> clone() {
        // The copy is a plain HashMap, so changes to it dispatch nothing on this map's signals.
        return new HashMap<K, V>(this);
    }
}
