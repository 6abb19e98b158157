package selrorel.key.p12.configuration;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's settings.
 */
@Singleton
public class SettingsService {
    @Inject
    public SettingsService() {}

    public boolean isAdobeContentViewer() {
        return false;
    }
}
