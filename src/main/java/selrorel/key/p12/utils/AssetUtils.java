/*
 * Declares only an injectable no-argument constructor, so the injector can build it.
 */
package selrorel.key.p12.utils;

import javax.inject.Inject;

public class AssetUtils {
    @Inject
    public AssetUtils() {}
}
