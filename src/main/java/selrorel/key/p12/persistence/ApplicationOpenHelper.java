/*
 * Opens the app's SQLite database through ORMLite's helper, under the name and version below. When
 * the database is first created, onCreate builds the tables for folios, articles, other folio
 * parts and subscriptions. When it is opened at an older version, onUpgrade hands the work to the
 * injected UpgradeHelper.
 */
package selrorel.key.p12.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import javax.inject.Inject;

import selrorel.key.p12.model.Article;
import selrorel.key.p12.model.Folio;
import selrorel.key.p12.model.OtherFolioPart;
import selrorel.key.p12.model.Subscription;

/**
 * The app's SQLite database; ORMLite builds it by reflection, then the graph injects it.
 */
public class ApplicationOpenHelper extends OrmLiteSqliteOpenHelper {
    static final String DATABASE_NAME = "library.db";
    /**
     * Raising this number makes the platform call onUpgrade with the stored version and this one
     * the next time the database opens.
     */
    static final int DATABASE_VERSION = 1;

    /**
     * Field-injected after construction, so it must be set before a database at an older version
     * is opened.
     */
    @Inject
    UpgradeHelper _upgradeHelper;

    public ApplicationOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Folio.class);
            TableUtils.createTable(connectionSource, Article.class);
            TableUtils.createTable(connectionSource, OtherFolioPart.class);
            TableUtils.createTable(connectionSource, Subscription.class);
        } catch (SQLException e) {
            // onCreate cannot throw the checked SQLException, so the error is wrapped to make
            // opening the database fail.
            throw new IllegalStateException("Cannot create the database", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        _upgradeHelper.upgrade(connectionSource, oldVersion, newVersion);
    }
}
