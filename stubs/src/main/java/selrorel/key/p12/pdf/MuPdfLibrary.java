package selrorel.key.p12.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;

/**
 * Stand-in for the native PDF engine, which is not rebuilt here: it opens a file that starts as
 * a PDF does and renders any of its pages as a plain white page of the size asked for.
 */
public class MuPdfLibrary {
    @Inject
    static Context _context;

    public static class Document {
        private final String _path;
        private boolean _closed;

        private Document(String path) {
            _path = path;
        }
    }

    public static Document openDocument(String path) throws IOException {
        byte[] header = new byte[5];
        try (InputStream in = new FileInputStream(path)) {
            if (in.read(header) != header.length || !"%PDF-".equals(new String(header, StandardCharsets.US_ASCII))) {
                throw new IOException("Not a PDF file: " + path);
            }
        }
        return new Document(path);
    }

    public static Bitmap renderPage(Document document, int page, int width, int height) {
        if (document._closed) {
            throw new IllegalStateException("Document closed: " + document._path);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        return bitmap;
    }

    public static void closeDocument(Document document) {
        document._closed = true;
    }
}
