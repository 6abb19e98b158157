package selrorel.key.p12.model;

import java.util.List;

import selrorel.key.p12.signal.Signal;
import selrorel.key.p12.signal.SignalFactory;
import selrorel.key.p12.utils.ModificationKey;

/**
 * Common base of the folio and its parts: setters that take a key change the item only for a
 * key that validateKey accepts, and every change is dispatched on the changed signal.
 */
public abstract class ContentImpl<T> {
    private ModificationKey modificationKey = new ModificationKey();

    private final SignalFactory.SignalImpl<List<PropertyChange<T>>> _changedSignal =
            new SignalFactory.SignalImpl<List<PropertyChange<T>>>();

    public Signal<List<PropertyChange<T>>> getChangedSignal() {
        return _changedSignal;
    }

    /**
     * @return whether the key is this item's own, or one that its owner accepts
     */
    public boolean validateKey(ModificationKey key) {
        return key != null && (key == modificationKey || validateOwnerKey(key));
    }

    /**
     * The owner of an item (the folio of a part, the library of a folio) may change it too.
     */
    protected boolean validateOwnerKey(ModificationKey key) {
        return false;
    }

    protected void checkKey(ModificationKey key) {
        if (!validateKey(key)) {
            throw new IllegalArgumentException("You must have the modificationKey in order to modify this item");
        }
    }

    /**
     * Dispatches the change of a property when its value really changed.
     */
    @SuppressWarnings("unchecked")
    protected void changed(String propertyName, Object oldValue, Object newValue) {
        if (oldValue == null ? newValue != null : !oldValue.equals(newValue)) {
            _changedSignal.dispatch(PropertyChange.createList((T) this, propertyName, oldValue, newValue));
        }
    }
}
