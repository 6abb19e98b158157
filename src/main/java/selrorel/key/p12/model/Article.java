package selrorel.key.p12.model;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import selrorel.key.p12.foliomodel.Tile;
import selrorel.key.p12.persistence.ApplicationOpenHelper;

/**
 * An article of a folio: its title, its folder under the folio's root and its tiles once parsed.
 */
public class Article extends FolioPart {
    @Inject
    static ApplicationOpenHelper _openHelper;

    private final String _title;
    private final String _folder;
    private final boolean _trustedContent;
    private String _namedAnchor;
    private final List<Tile> _tiles = new ArrayList<Tile>();
    private volatile boolean _parsed;

    public Article(Folio folio, String id, String title, String folder, boolean trustedContent) {
        super(folio, id);
        _title = title;
        _folder = folder;
        _trustedContent = trustedContent;
    }

    public String getTitle() {
        return _title;
    }

    public String getFolder() {
        return _folder;
    }

    public boolean isTrustedContent() {
        return _trustedContent;
    }

    public void setNamedAnchor(String namedAnchor) {
        _namedAnchor = namedAnchor;
    }

    /**
     * @return the anchor to open the article at, once: it is reset by this call
     */
    public synchronized String getAndResetNamedAnchor() {
        String anchor = _namedAnchor;
        _namedAnchor = null;
        return anchor;
    }

    public List<Tile> getTiles() {
        return _tiles;
    }

    public boolean isParsed() {
        return _parsed;
    }

    public void setParsed(boolean parsed) {
        _parsed = parsed;
    }
}
