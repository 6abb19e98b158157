/*
 * Declares a static Context field marked for injection and an injectable empty constructor.
 */
package selrorel.key.p12.folioview.controller;

import android.content.Context;

import javax.inject.Inject;

public class FolioViewUtils {
    @Inject
    static Context _context;

    @Inject
    public FolioViewUtils() {}
}
