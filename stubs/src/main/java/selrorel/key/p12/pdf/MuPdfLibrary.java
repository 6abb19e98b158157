package selrorel.key.p12.pdf;

import android.content.Context;

import javax.inject.Inject;

/**
 * Stand-in for the native PDF engine, which is not rebuilt here.
 */
public class MuPdfLibrary {
    @Inject
    static Context _context;
}
