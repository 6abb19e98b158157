package selrorel.key.p12.image;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The bitmaps decoded so far, by the path of their file, until they are released.
 */
@Singleton
public class BitmapPool {
    private final Map<String, Bitmap> _bitmaps = new HashMap<String, Bitmap>();

    @Inject
    public BitmapPool() {}

    public synchronized Bitmap get(String path) {
        return _bitmaps.get(path);
    }

    public synchronized void put(String path, Bitmap bitmap) {
        _bitmaps.put(path, bitmap);
    }

    /**
     * Forgets every bitmap, and recycles them too when asked: only when no view draws them anymore.
     */
    public synchronized void clear(boolean recycle) {
        if (recycle) {
            for (Bitmap bitmap : _bitmaps.values()) {
                bitmap.recycle();
            }
        }
        _bitmaps.clear();
    }
}
