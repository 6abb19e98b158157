package selrorel.key.p12.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import javax.inject.Inject;
import javax.inject.Singleton;

import selrorel.key.p12.signal.Signal;
import selrorel.key.p12.signal.SignalFactory;

/**
 * The storage locations by volume id: "internal" is the app's own storage, "external" its folder
 * on the shared storage while that is mounted. The storage-changed signal fires when media are
 * mounted or removed.
 */
@Singleton
public class StorageUtils {
    public static final String INTERNAL_VOLUME_ID = "internal";
    public static final String EXTERNAL_VOLUME_ID = "external";

    private final Context _context;
    private final SignalFactory.SignalImpl<Void> _storageChangedSignal;

    @Inject
    public StorageUtils(Context context, SignalFactory signalFactory) {
        _context = context;
        _storageChangedSignal = signalFactory.createSignal();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        filter.addDataScheme("file");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                _storageChangedSignal.dispatch(null);
            }
        }, filter);
    }

    /**
     * @return the location of the volume, or null when it is not there
     */
    public StorageLocation getLocation(String volumeId) {
        if (INTERNAL_VOLUME_ID.equals(volumeId)) {
            return new StorageLocation(_context.getFilesDir(), true);
        } else if (EXTERNAL_VOLUME_ID.equals(volumeId)) {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                return new StorageLocation(_context.getExternalFilesDir(null),
                        Environment.MEDIA_MOUNTED.equals(state));
            }
        }
        return null;
    }

    public Signal<Void> getStorageChangedSignal() {
        return _storageChangedSignal;
    }
}
