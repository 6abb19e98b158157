/*
 * Declares only an injectable no-argument constructor, so the injector can build it.
 */
package selrorel.key.p12.persistence;

import javax.inject.Inject;

public class PersistenceManager {
    @Inject
    public PersistenceManager() {}
}
