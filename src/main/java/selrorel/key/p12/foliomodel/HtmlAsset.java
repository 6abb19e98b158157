/*
 * An Asset subtype that only passes its file URI to Asset's constructor.
 */
package selrorel.key.p12.foliomodel;

import android.net.Uri;

public class HtmlAsset extends Asset {
    public HtmlAsset(Uri uri) {
        super(uri);
    }
}
