package selrorel.key.p12.library.preview;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Gives the preview images of folios.
 */
@Singleton
public class FolioPreviewProvider {
    @Inject
    public FolioPreviewProvider() {}
}
