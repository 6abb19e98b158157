package selrorel.key.p12.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The page's analyticsService: this code holds nothing for it to report, so its init
 * update is empty.
 */
@Singleton
public class AnalyticsApi extends InitUpdateApiService {
    @Inject
    public AnalyticsApi() {}

    @Override
    public String getName() {
        return "analyticsService";
    }
}
