/*
 * Parses a folio's top-level manifest and each article's XML into model objects, using Android's
 * pull parser. Both public readers call open to check the root element, then walk child start tags
 * with nextTag. Required attributes go through required, and unknown attribute values or element
 * names throw FolioReaderException. Parser and IO errors are wrapped in FolioReaderException, and
 * the stream is closed in finally on success and on failure. Asset files are resolved by appending
 * their path to the article Uri.
 */
package selrorel.key.p12.foliomodel.parser;

import android.net.Uri;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import selrorel.key.p12.foliomodel.Asset;
import selrorel.key.p12.foliomodel.HtmlAsset;
import selrorel.key.p12.foliomodel.PdfAsset;
import selrorel.key.p12.foliomodel.RasterAsset;
import selrorel.key.p12.foliomodel.SupportedOrientations;
import selrorel.key.p12.foliomodel.Tile;
import selrorel.key.p12.model.Article;
import selrorel.key.p12.model.Folio;
import selrorel.key.p12.model.OtherFolioPart;

/**
 * Reads a folio's XML files.
 * <p>
 * The top-level manifest:
 * <pre>
 * &lt;folio id="..." orientations="both|portrait|landscape|none" binding="left|right"&gt;
 *     &lt;article id="..." title="..." folder="..." trusted="true|false"/&gt;   (in reading order)
 *     &lt;part id="..."/&gt;
 * &lt;/folio&gt;
 * </pre>
 * Each article's own XML, {@link #ARTICLE_XML} in the article's folder:
 * <pre>
 * &lt;article&gt;
 *     &lt;tile&gt;
 *         &lt;content kind="raster|pdf|html" path="..."/&gt;
 *         &lt;thumbnail kind="raster|pdf|html" path="..."/&gt;   (optional, but a pdf tile has a raster one)
 *     &lt;/tile&gt;
 * &lt;/article&gt;
 * </pre>
 * Paths are relative to the article's folder. Orientations default to both, binding to left,
 * trusted to false.
 */
public class FolioXmlReader {
    public static final String ARTICLE_XML = "Article.xml";

    @Inject
    public FolioXmlReader() {}

    /**
     * Reads the top-level manifest into a new folio rooted at rootUri; closes the stream.
     */
    public Folio readTopLevelFolioXml(InputStream in, Uri rootUri) throws FolioReaderException {
        try {
            // open has already moved to the root start tag, so the attribute reads below see the
            // folio element's attributes.
            XmlPullParser parser = open(in, "folio");
            Folio folio = new Folio(required(parser, "id"), rootUri.toString());
            // A missing orientations attribute gives BOTH, while an unknown value makes
            // readOrientations throw.
            folio.setSupportedOrientations(readOrientations(parser.getAttributeValue(null, "orientations")));
            String binding = parser.getAttributeValue(null, "binding");
            // Only a present but unknown value is rejected: binding="top" throws, while a missing
            // binding falls through and means left.
            if (binding != null && !binding.equals("left") && !binding.equals("right")) {
                throw new FolioReaderException("Unknown binding: " + binding);
            }
            // The constant is the receiver, so a null binding gives false (left bound) without a
            // null check.
            folio.setRightBinding("right".equals(binding));

            // nextTag skips whitespace and returns START_TAG for each child; at the closing folio
            // tag it returns END_TAG and the loop ends.
            while (parser.nextTag() == XmlPullParser.START_TAG) {
                // The id is required before the element name is checked, so an unknown element
                // with no id is reported as missing its id.
                String id = required(parser, "id");
                if (parser.getName().equals("article")) {
                    // Articles are appended in document order, which is the reading order.
                    // Boolean.parseBoolean gives false for a missing trusted attribute or anything
                    // other than "true", ignoring case.
                    folio.getArticles().add(new Article(folio, id, parser.getAttributeValue(null, "title"),
                            required(parser, "folder"), Boolean.parseBoolean(parser.getAttributeValue(null, "trusted"))));
                } else if (parser.getName().equals("part")) {
                    folio.getPartsMap().put(id, new OtherFolioPart(folio, id));
                } else {
                    throw new FolioReaderException("Unknown element in folio: " + parser.getName());
                }
                // Children must be empty elements: the next tag has to be their own end tag, so a
                // nested child makes require throw.
                parser.nextTag();
                parser.require(XmlPullParser.END_TAG, null, null);
            }
            return folio;
        } catch (XmlPullParserException | IOException e) {
            throw new FolioReaderException("Cannot read the folio manifest", e);
        } finally {
            // Runs whether parsing succeeded or threw, so the caller never has to close the
            // stream.
            close(in);
        }
    }

    /**
     * Reads an article's XML into its tiles, their files resolved under articleUri; closes the
     * stream.
     */
    public List<Tile> readArticleXml(InputStream in, Uri articleUri) throws FolioReaderException {
        // Tiles keep document order.
        List<Tile> tiles = new ArrayList<Tile>();
        try {
            XmlPullParser parser = open(in, "article");
            while (parser.nextTag() == XmlPullParser.START_TAG) {
                // Every child of article must be a tile; any other name makes require throw.
                parser.require(XmlPullParser.START_TAG, null, "tile");
                // Reset for each tile so one tile's assets never carry over into the next.
                Asset content = null;
                Asset thumbnail = null;
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    // kind and path are read before the element name is checked, so an unknown
                    // element missing them reports the missing attribute first.
                    Asset asset = readAsset(parser, articleUri);
                    if (parser.getName().equals("content")) {
                        // A second content element replaces the first; the last one wins.
                        content = asset;
                    } else if (parser.getName().equals("thumbnail")) {
                        thumbnail = asset;
                    } else {
                        throw new FolioReaderException("Unknown element in tile: " + parser.getName());
                    }
                    parser.nextTag();
                    parser.require(XmlPullParser.END_TAG, null, null);
                }
                // Only content is mandatory; a tile may have no thumbnail.
                if (content == null) {
                    throw new FolioReaderException("A tile has no content");
                }
                // instanceof is false for null, so a pdf tile with no thumbnail fails just like
                // one whose thumbnail is pdf or html.
                if (content instanceof PdfAsset && !(thumbnail instanceof RasterAsset)) {
                    throw new FolioReaderException("A pdf tile has no raster thumbnail");
                }
                tiles.add(new Tile(content, thumbnail));
            }
            return tiles;
        } catch (XmlPullParserException | IOException e) {
            throw new FolioReaderException("Cannot read the article " + articleUri, e);
        } finally {
            close(in);
        }
    }

    /**
     * A null encoding lets the parser detect it from the stream. nextTag then moves to the first
     * tag, which must be a start tag named root, such as "folio".
     */
    private static XmlPullParser open(InputStream in, String root) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, null, root);
        return parser;
    }

    /**
     * An empty attribute counts as missing. The message names the element, for example "<article>
     * has no folder".
     */
    private static String required(XmlPullParser parser, String name) throws FolioReaderException {
        String value = parser.getAttributeValue(null, name);
        if (value == null || value.isEmpty()) {
            throw new FolioReaderException("<" + parser.getName() + "> has no " + name);
        }
        return value;
    }

    /**
     * Only exact lowercase values match, so "Portrait" throws.
     */
    private static SupportedOrientations readOrientations(String value) throws FolioReaderException {
        if (value == null || value.equals("both")) {
            return SupportedOrientations.BOTH;
        } else if (value.equals("portrait")) {
            return SupportedOrientations.PORTRAIT_ONLY;
        } else if (value.equals("landscape")) {
            return SupportedOrientations.LANDSCAPE_ONLY;
        } else if (value.equals("none")) {
            return SupportedOrientations.NONE;
        }
        throw new FolioReaderException("Unknown orientations: " + value);
    }

    private static Asset readAsset(XmlPullParser parser, Uri articleUri) throws FolioReaderException {
        String kind = required(parser, "kind");
        // appendEncodedPath takes the path as already encoded, so escapes are not re-escaped and
        // each "/" adds a segment. An article Uri ending in art1 plus path img/p1.png gives one
        // ending in art1/img/p1.png.
        Uri uri = articleUri.buildUpon().appendEncodedPath(required(parser, "path")).build();
        if (kind.equals("raster")) {
            return new RasterAsset(uri);
        } else if (kind.equals("pdf")) {
            return new PdfAsset(uri);
        } else if (kind.equals("html")) {
            return new HtmlAsset(uri);
        }
        throw new FolioReaderException("Unknown asset kind: " + kind);
    }

    /**
     * A failure to close is ignored, so it never hides the result or the parsing error.
     */
    private static void close(InputStream in) {
        try {
            in.close();
        } catch (IOException e) {
            // nothing more to read from it
        }
    }
}
