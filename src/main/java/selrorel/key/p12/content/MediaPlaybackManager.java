/*
 * An empty class whose public no-argument constructor carries @Inject, so Dagger can create it.
 */
package selrorel.key.p12.content;

import javax.inject.Inject;

public class MediaPlaybackManager {
    @Inject
    public MediaPlaybackManager() {}
}
