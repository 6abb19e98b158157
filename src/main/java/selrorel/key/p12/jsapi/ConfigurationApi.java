package selrorel.key.p12.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The page's configurationService: this code holds nothing for it to report, so its init
 * update is empty.
 */
@Singleton
public class ConfigurationApi extends InitUpdateApiService {
    @Inject
    public ConfigurationApi() {}

    @Override
    public String getName() {
        return "configurationService";
    }
}
