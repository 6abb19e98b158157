package selrorel.key.p12.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The page's settingsService: this code holds nothing for it to report, so its init
 * update is empty.
 */
@Singleton
public class SettingsApi extends InitUpdateApiService {
    @Inject
    public SettingsApi() {}

    @Override
    public String getName() {
        return "settingsService";
    }
}
