package selrorel.key.p12.utils;

import java.io.File;

/**
 * A place where folios are stored.
 */
public class StorageLocation {
    private final String _volumeId;
    private final File _root;
    private final boolean _writable;

    public StorageLocation(String volumeId, File root, boolean writable) {
        _volumeId = volumeId;
        _root = root;
        _writable = writable;
    }

    public String getVolumeId() {
        return _volumeId;
    }

    public File getRoot() {
        return _root;
    }

    /**
     * @return whether the volume is mounted writable and its folder can be written
     */
    public boolean canWrite() {
        return _writable && _root.canWrite();
    }
}
