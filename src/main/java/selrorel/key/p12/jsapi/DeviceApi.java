package selrorel.key.p12.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The page's deviceService: this code holds nothing for it to report, so its init
 * update is empty.
 */
@Singleton
public class DeviceApi extends InitUpdateApiService {
    @Inject
    public DeviceApi() {}

    @Override
    public String getName() {
        return "deviceService";
    }
}
