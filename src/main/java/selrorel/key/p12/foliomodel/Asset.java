package selrorel.key.p12.foliomodel;

import android.net.Uri;

/**
 * A file of a folio that a tile shows.
 */
public abstract class Asset {
    public final Uri uri;

    protected Asset(Uri uri) {
        this.uri = uri;
    }
}
