/*
 * Maps a folio to one row of the folios table through ORMLite, and keeps its articles and other
 * parts in memory beside it. A folio built in code starts with its parts marked loaded. A folio
 * that ORMLite reads from the database reads its parts the first time getArticles, getPartsMap or
 * persist needs them. Keyed setters first pass checkKey, which accepts the folio's own key or the
 * library model's key, and then report the change through changed. persist and unpersist write or
 * delete the folio row and its part rows in one transaction.
 */
package selrorel.key.p12.model;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Provider;

import selrorel.key.p12.debug.log.DpsLog;
import selrorel.key.p12.debug.log.DpsLogCategory;
import selrorel.key.p12.foliomodel.SupportedOrientations;
import selrorel.key.p12.library.model.LibraryModel;
import selrorel.key.p12.persistence.ApplicationOpenHelper;
import selrorel.key.p12.utils.ModificationKey;

/**
 * A folio: a magazine issue made of articles, read from the folder at its root Uri. Its articles
 * and other parts are stored with it; a folio read from the database reads them on first use.
 */
@DatabaseTable(tableName = "folios")
public class Folio extends ContentImpl<Folio> {
    /**
     * Shared by every folio; getDao and both transactions use it, so the injector must set it
     * before any database call.
     */
    @Inject
    static ApplicationOpenHelper _openHelper;
    /**
     * A provider, so the library model is looked up at each key check rather than when the field
     * is injected.
     */
    @Inject
    static Provider<LibraryModel> _libraryModel;

    @DatabaseField(id = true, columnName = "id")
    private String _id;
    @DatabaseField(columnName = "title")
    private String _title;
    @DatabaseField(columnName = "rootUri")
    private String _rootUri;
    @DatabaseField(columnName = "volumeId")
    private String _volumeId;
    @DatabaseField(columnName = "installed")
    private boolean _installed;
    @DatabaseField(columnName = "viewable")
    private boolean _viewable;
    /**
     * A folio built in code starts at -1; a folio read from the database gets the stored value
     * instead.
     */
    @DatabaseField(columnName = "installedVersion")
    private int _installedVersion = -1;
    @DatabaseField(columnName = "shouldPersist")
    private boolean _shouldPersist;
    @DatabaseField(columnName = "rightBinding")
    private boolean _rightBinding;
    @DatabaseField(columnName = "supportedOrientations")
    private SupportedOrientations _supportedOrientations = SupportedOrientations.BOTH;
    /**
     * Only the focus index of the scroll position is stored; getScrollPosition builds a new
     * ScrollPosition from it on each call.
     */
    @DatabaseField(columnName = "scrollFocusIndex")
    private int _scrollFocusIndex;

    /**
     * Not a database column; loadParts fills it from the articles table, and persist gives each
     * article its index here as its stored position.
     */
    private final List<Article> _articles = new ArrayList<Article>();
    /**
     * Insertion order is kept, so the order of the other parts here becomes their stored position
     * when persist runs.
     */
    private final Map<String, FolioPart> _partsMap = new LinkedHashMap<String, FolioPart>();
    /**
     * True for a folio built in code, because it has no stored parts that could be lost or need
     * reading.
     */
    private boolean _partsLoaded = true;

    /**
     * ORMLite builds folios read from the database through this constructor, so their parts are
     * read later, on first use.
     */
    Folio() {
        _partsLoaded = false;
    }

    public Folio(String id, String rootUri) {
        _id = id;
        _rootUri = rootUri;
    }

    public static Dao<Folio, String> getDao() throws SQLException {
        return _openHelper.getDao(Folio.class);
    }

    /**
     * Saves the folio with its articles and other parts, in one transaction.
     */
    public void persist() throws SQLException {
        // FolioPart.store deletes every stored row of the folio before writing the parts in
        // memory. Without this call, a folio whose parts were never read would have its stored
        // parts deleted and nothing written back.
        loadParts();
        TransactionManager.callInTransaction(_openHelper.getConnectionSource(), new Callable<Void>() {
            @Override
            public Void call() throws SQLException {
                getDao().createOrUpdate(Folio.this);
                FolioPart.store(Article.getDao(), Folio.this, _articles);
                // Only OtherFolioPart entries of the map go to the folio_parts table; any other
                // FolioPart in the map is not written by this method.
                List<OtherFolioPart> others = new ArrayList<OtherFolioPart>();
                for (FolioPart part : _partsMap.values()) {
                    if (part instanceof OtherFolioPart) {
                        others.add((OtherFolioPart) part);
                    }
                }
                FolioPart.store(OtherFolioPart.getDao(), Folio.this, others);
                return null;
            }
        });
    }

    /**
     * Deletes the folio and its parts from the database.
     */
    public void unpersist() throws SQLException {
        TransactionManager.callInTransaction(_openHelper.getConnectionSource(), new Callable<Void>() {
            @Override
            public Void call() throws SQLException {
                // The parts go first and the folio row last, all in one transaction, so an
                // exception rolls back the whole delete.
                FolioPart.delete(Article.getDao(), Folio.this);
                FolioPart.delete(OtherFolioPart.getDao(), Folio.this);
                getDao().delete(Folio.this);
                return null;
            }
        });
    }

    /**
     * Reads the parts of a folio that came from the database, once.
     */
    private synchronized void loadParts() {
        if (!_partsLoaded) {
            // The flag is set before reading, so a read that fails is not tried again; the lists
            // keep whatever was added before the exception.
            _partsLoaded = true;
            try {
                _articles.addAll(FolioPart.load(Article.getDao(), this));
                for (OtherFolioPart part : FolioPart.load(OtherFolioPart.getDao(), this)) {
                    _partsMap.put(part.getId(), part);
                }
            } catch (SQLException e) {
                // The error is logged rather than thrown, so the getters still return, with the
                // parts that could be read.
                DpsLog.e(DpsLogCategory.DATABASE, e, "Cannot read the parts of folio %s", _id);
            }
        }
    }

    @Override
    protected boolean validateOwnerKey(ModificationKey key) {
        // Lets the library model change any folio with its own key, in addition to the folio's own
        // key.
        return _libraryModel.get().validateKey(key);
    }

    public String getId() {
        return _id;
    }

    /**
     * @return the id the folio is stored under on the device
     */
    public String getLocalStorageId() {
        return _id;
    }

    public String getTitle() {
        return _title;
    }

    public void setTitle(ModificationKey key, String title) {
        checkKey(key);
        String old = _title;
        _title = title;
        changed("title", old, title);
    }

    public String getRootUri() {
        return _rootUri;
    }

    public String getVolumeId() {
        return _volumeId;
    }

    public void setVolumeId(ModificationKey key, String volumeId) {
        checkKey(key);
        String old = _volumeId;
        _volumeId = volumeId;
        changed("volumeId", old, volumeId);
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

    public boolean isViewable() {
        return _viewable;
    }

    public void setViewable(ModificationKey key, boolean viewable) {
        checkKey(key);
        boolean old = _viewable;
        _viewable = viewable;
        changed("viewable", old, viewable);
    }

    public int getInstalledVersion() {
        return _installedVersion;
    }

    public void setInstalledVersion(ModificationKey key, int installedVersion) {
        checkKey(key);
        int old = _installedVersion;
        _installedVersion = installedVersion;
        changed("installedVersion", old, installedVersion);
    }

    public boolean shouldPersist() {
        return _shouldPersist;
    }

    public void setShouldPersist(ModificationKey key, boolean shouldPersist) {
        checkKey(key);
        boolean old = _shouldPersist;
        _shouldPersist = shouldPersist;
        changed("shouldPersist", old, shouldPersist);
    }

    public boolean isRightBinding() {
        return _rightBinding;
    }

    public void setRightBinding(boolean rightBinding) {
        _rightBinding = rightBinding;
    }

    public SupportedOrientations getSupportedOrientations() {
        return _supportedOrientations;
    }

    public void setSupportedOrientations(SupportedOrientations supportedOrientations) {
        _supportedOrientations = supportedOrientations;
    }

    public ScrollPosition getScrollPosition() {
        return new ScrollPosition(_scrollFocusIndex);
    }

    public void setScrollPosition(ScrollPosition position) {
        // old is built before the index changes. ScrollPosition compares by index, so setting the
        // same index again dispatches nothing.
        ScrollPosition old = getScrollPosition();
        _scrollFocusIndex = position.getFocusIndex();
        changed("scrollPosition", old, position);
    }

    /**
     * @return the articles in reading order
     */
    public List<Article> getArticles() {
        // Returns the live list, not a copy; any change to it is what the next persist stores.
        loadParts();
        return _articles;
    }

    /**
     * @return the folio's other parts by id
     */
    public Map<String, FolioPart> getPartsMap() {
        loadParts();
        return _partsMap;
    }
}
