package selrorel.key.p12.utils;

import java.io.File;

/**
 * A place where folios are stored.
 */
public class StorageLocation {
    private final File _root;
    private final boolean _writable;

    public StorageLocation(File root, boolean writable) {
        _root = root;
        _writable = writable;
    }

    /**
     * @return whether the volume is mounted writable and its folder can be written
     */
    public boolean canWrite() {
        return _writable && _root.canWrite();
    }
}
