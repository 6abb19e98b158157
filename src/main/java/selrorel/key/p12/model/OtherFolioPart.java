/*
 * Maps folio parts that are not articles to the folio_parts table; its DAO, from the statically
 * injected open helper, is what FolioPart's store, load and delete use.
 */
package selrorel.key.p12.model;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import javax.inject.Inject;

import selrorel.key.p12.persistence.ApplicationOpenHelper;

/**
 * A part of a folio that is not an article.
 */
@DatabaseTable(tableName = "folio_parts")
public class OtherFolioPart extends FolioPart {
    @Inject
    static ApplicationOpenHelper _openHelper;

    OtherFolioPart() {}

    public OtherFolioPart(Folio folio, String id) {
        super(folio, id);
    }

    public static Dao<OtherFolioPart, Long> getDao() throws SQLException {
        return _openHelper.getDao(OtherFolioPart.class);
    }
}
