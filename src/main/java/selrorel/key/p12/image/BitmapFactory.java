package selrorel.key.p12.image;

import javax.inject.Inject;

/**
 * Decodes the bitmaps of raster assets.
 */
public class BitmapFactory {
    @Inject
    static BitmapPool _bitmapPool;

    @Inject
    public BitmapFactory() {}

    public void releaseResources(boolean all) {
    }
}
