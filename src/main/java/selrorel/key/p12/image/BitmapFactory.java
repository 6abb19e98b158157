package selrorel.key.p12.image;

import android.graphics.Bitmap;

import javax.inject.Inject;

/**
 * Decodes the bitmaps of raster assets, each file once until the resources are released.
 */
public class BitmapFactory {
    @Inject
    static BitmapPool _bitmapPool;

    @Inject
    public BitmapFactory() {}

    /**
     * @return the file's bitmap, or null when the file is missing or is no image
     */
    public Bitmap decodeFile(String path) {
        Bitmap bitmap = _bitmapPool.get(path);
        if (bitmap == null) {
            bitmap = android.graphics.BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                _bitmapPool.put(path, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Frees the decoded bitmaps; recycle only when no view shows them anymore.
     */
    public void releaseResources(boolean recycle) {
        _bitmapPool.clear(recycle);
    }
}
