package selrorel.key.p12.foliomodel.parser;

import android.net.Uri;

import java.io.InputStream;

import javax.inject.Inject;

import selrorel.key.p12.model.Folio;

/**
 * Reads a folio's XML files.
 */
public class FolioXmlReader {
    @Inject
    public FolioXmlReader() {}

    public Folio readTopLevelFolioXml(InputStream in, Uri rootUri) throws FolioReaderException {
        throw new FolioReaderException("not read");
    }
}
