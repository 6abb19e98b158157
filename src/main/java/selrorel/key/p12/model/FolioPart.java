package selrorel.key.p12.model;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

import selrorel.key.p12.utils.ModificationKey;

/**
 * A part of a folio; the folio's key may change it too. Parts are stored with their folio, one
 * row per part in the table of their class, in the folio's order.
 */
public class FolioPart extends ContentImpl<FolioPart> {
    @DatabaseField(generatedId = true)
    private long _rowId;
    @DatabaseField(columnName = "folioId", index = true)
    private String _folioId;
    @DatabaseField(columnName = "partId")
    private String _id;
    @DatabaseField(columnName = "installed")
    private boolean _installed;
    @DatabaseField(columnName = "position")
    private int _position;

    private Folio _folio;

    FolioPart() {}

    public FolioPart(Folio folio, String id) {
        _folio = folio;
        _id = id;
    }

    /**
     * Replaces the stored parts of the folio with the given ones, keeping their order.
     */
    static <P extends FolioPart> void store(Dao<P, Long> dao, Folio folio, Collection<P> parts) throws SQLException {
        delete(dao, folio);
        int position = 0;
        for (P part : parts) {
            FolioPart stored = part;
            stored._folioId = folio.getId();
            stored._position = position++;
            dao.create(part);
        }
    }

    static <P extends FolioPart> void delete(Dao<P, Long> dao, Folio folio) throws SQLException {
        DeleteBuilder<P, Long> delete = dao.deleteBuilder();
        delete.where().eq("folioId", new SelectArg(folio.getId()));
        delete.delete();
    }

    /**
     * @return the stored parts of the folio in their order, attached to it
     */
    static <P extends FolioPart> List<P> load(Dao<P, Long> dao, Folio folio) throws SQLException {
        List<P> parts = dao.queryBuilder().orderBy("position", true)
                .where().eq("folioId", new SelectArg(folio.getId())).query();
        for (FolioPart part : parts) {
            part._folio = folio;
        }
        return parts;
    }

    @Override
    protected boolean validateOwnerKey(ModificationKey key) {
        return _folio != null && _folio.validateKey(key);
    }

    public Folio getFolio() {
        return _folio;
    }

    public String getId() {
        return _id;
    }

    public String getLocalStorageId() {
        return _id;
    }

    public boolean isInstalled() {
        return _installed;
    }

    public void setInstalled(ModificationKey key, boolean installed) {
        checkKey(key);
        boolean old = _installed;
        _installed = installed;
        changed("installed", old, installed);
    }
}
