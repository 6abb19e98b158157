package selrorel.key.p12.pdf;

import android.graphics.Bitmap;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Renders PDF pages through the PDF engine, keeping each document open until closeAll.
 */
@Singleton
public class PdfManager {
    private final Map<String, MuPdfLibrary.Document> _documents = new HashMap<String, MuPdfLibrary.Document>();

    @Inject
    public PdfManager() {}

    /**
     * Renders the first page of the PDF file at the given size; called off the UI thread.
     */
    public Bitmap renderPage(String path, int width, int height) throws IOException {
        MuPdfLibrary.Document document;
        synchronized (_documents) {
            document = _documents.get(path);
            if (document == null) {
                document = MuPdfLibrary.openDocument(path);
                _documents.put(path, document);
            }
        }
        // The engine renders one page of a document at a time.
        synchronized (document) {
            return MuPdfLibrary.renderPage(document, 0, width, height);
        }
    }

    public void closeAll() {
        synchronized (_documents) {
            for (MuPdfLibrary.Document document : _documents.values()) {
                synchronized (document) {
                    MuPdfLibrary.closeDocument(document);
                }
            }
            _documents.clear();
        }
    }
}
