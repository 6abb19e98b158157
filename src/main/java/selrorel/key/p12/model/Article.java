package selrorel.key.p12.model;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import selrorel.key.p12.foliomodel.Tile;
import selrorel.key.p12.persistence.ApplicationOpenHelper;

/**
 * An article of a folio: its title, its folder under the folio's root and its tiles once parsed.
 * The tiles are not stored: the parse reads them again from the folio's files.
 */
@DatabaseTable(tableName = "articles")
public class Article extends FolioPart {
    @Inject
    static ApplicationOpenHelper _openHelper;

    @DatabaseField(columnName = "title")
    private String _title;
    @DatabaseField(columnName = "folder")
    private String _folder;
    @DatabaseField(columnName = "trustedContent")
    private boolean _trustedContent;
    private String _namedAnchor;
    private final List<Tile> _tiles = new ArrayList<Tile>();
    private volatile boolean _parsed;

    Article() {}

    public Article(Folio folio, String id, String title, String folder, boolean trustedContent) {
        super(folio, id);
        _title = title;
        _folder = folder;
        _trustedContent = trustedContent;
    }

    public static Dao<Article, Long> getDao() throws SQLException {
        return _openHelper.getDao(Article.class);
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
