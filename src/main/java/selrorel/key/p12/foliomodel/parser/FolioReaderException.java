package selrorel.key.p12.foliomodel.parser;

/**
 * A folio's XML could not be read.
 */
public class FolioReaderException extends Exception {
    public FolioReaderException(String message) {
        super(message);
    }

    public FolioReaderException(String message, Throwable cause) {
        super(message, cause);
    }
}
