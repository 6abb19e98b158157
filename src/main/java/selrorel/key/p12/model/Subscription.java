/*
 * Maps a subscription to one row of the subscriptions table through ORMLite. The id is built from
 * the product id and the start time, so saving the same product and start again updates that row
 * instead of adding a new one. The end date changes only through setEndDate, which accepts the
 * subscription's own key or the library model's key. persist writes the row through the DAO that
 * the injected open helper supplies.
 */
package selrorel.key.p12.model;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.Date;

import javax.inject.Inject;
import javax.inject.Provider;

import selrorel.key.p12.library.model.LibraryModel;
import selrorel.key.p12.persistence.ApplicationOpenHelper;
import selrorel.key.p12.utils.ModificationKey;

/**
 * A subscription to a product; it is active while it has no end date.
 */
@DatabaseTable(tableName = "subscriptions")
public class Subscription extends ContentImpl<Subscription> {
    @Inject
    static ApplicationOpenHelper _openHelper;
    @Inject
    static Provider<LibraryModel> _libraryModel;

    @DatabaseField(id = true, columnName = "id")
    private String _id;
    @DatabaseField(columnName = "productId")
    private String _productId;
    @DatabaseField(columnName = "startDate")
    private Date _startDate;
    @DatabaseField(columnName = "endDate")
    private Date _endDate;

    /**
     * ORMLite uses this constructor when it reads a row, and then sets the fields from the stored
     * columns.
     */
    Subscription() {}

    public Subscription(String productId, Date startDate) {
        _productId = productId;
        _startDate = startDate;
        // For example, product "p" started at epoch millisecond 1000 gets the id "p@1000". A null
        // startDate throws a NullPointerException here.
        _id = productId + "@" + startDate.getTime();
    }

    public static Dao<Subscription, String> getDao() throws SQLException {
        return _openHelper.getDao(Subscription.class);
    }

    public void persist() throws SQLException {
        // Inserts the row when no row has this id, and otherwise updates it.
        getDao().createOrUpdate(this);
    }

    @Override
    protected boolean validateOwnerKey(ModificationKey key) {
        return _libraryModel.get().validateKey(key);
    }

    /**
     * Each call returns a new key; keys compare by id, so they can be used as map keys for
     * subscriptions.
     */
    public SubscriptionHashKey getHashKey() {
        return new SubscriptionHashKey(_id);
    }

    public String getProductId() {
        return _productId;
    }

    public Date getEndDate() {
        return _endDate;
    }

    public void setEndDate(ModificationKey key, Date endDate) {
        checkKey(key);
        Date old = _endDate;
        _endDate = endDate;
        // Dates are compared with equals, so setting the same instant again dispatches nothing.
        changed("endDate", old, endDate);
    }

    /**
     * Identifies a subscription by product and start date.
     */
    public static final class SubscriptionHashKey {
        private final String _key;

        SubscriptionHashKey(String key) {
            _key = key;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof SubscriptionHashKey && ((SubscriptionHashKey) other)._key.equals(_key);
        }

        @Override
        public int hashCode() {
            return _key.hashCode();
        }

        @Override
        public String toString() {
            return _key;
        }
    }
}
