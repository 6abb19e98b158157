package selrorel.key.p12.content;

import android.graphics.Bitmap;

/**
 * Turns an asset's file into a bitmap; called off the UI thread. Throws when it cannot.
 */
public interface Renderer {
    Bitmap render() throws Exception;
}
