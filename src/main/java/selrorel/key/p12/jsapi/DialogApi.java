package selrorel.key.p12.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The page's dialogService: this code holds nothing for it to report, so its init
 * update is empty.
 */
@Singleton
public class DialogApi extends InitUpdateApiService {
    @Inject
    public DialogApi() {}

    @Override
    public String getName() {
        return "dialogService";
    }
}
