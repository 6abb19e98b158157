/*
 * An Asset subtype that adds nothing beyond passing its URI upward.
 */
package selrorel.key.p12.foliomodel;

import android.net.Uri;

public class RasterAsset extends Asset {
    public RasterAsset(Uri uri) {
        super(uri);
    }
}
