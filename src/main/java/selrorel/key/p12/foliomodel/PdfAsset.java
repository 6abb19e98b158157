/*
 * An Asset subtype whose constructor just forwards its file URI to Asset.
 */
package selrorel.key.p12.foliomodel;

import android.net.Uri;

public class PdfAsset extends Asset {
    public PdfAsset(Uri uri) {
        super(uri);
    }
}
