package selrorel.key.p12.utils;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

import selrorel.key.p12.signal.Signal;
import selrorel.key.p12.signal.SignalFactory;

/**
 * The storage locations by volume id.
 */
@Singleton
public class StorageUtils {
    public static final String INTERNAL_VOLUME_ID = "internal";

    private final Context _context;
    private final SignalFactory.SignalImpl<Void> _storageChangedSignal;

    @Inject
    public StorageUtils(Context context, SignalFactory signalFactory) {
        _context = context;
        _storageChangedSignal = signalFactory.createSignal();
    }

    public StorageLocation getLocation(String volumeId) {
        return INTERNAL_VOLUME_ID.equals(volumeId)
                ? new StorageLocation(INTERNAL_VOLUME_ID, _context.getFilesDir()) : null;
    }

    public Signal<Void> getStorageChangedSignal() {
        return _storageChangedSignal;
    }
}
