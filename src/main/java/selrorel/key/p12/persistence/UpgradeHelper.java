package selrorel.key.p12.persistence;

import com.j256.ormlite.support.ConnectionSource;

import javax.inject.Inject;

/**
 * Moves the database from an older version to the current one.
 */
public class UpgradeHelper {
    @Inject
    public UpgradeHelper() {}

    public void upgrade(ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Version 1 is the first; nothing to move yet.
    }
}
