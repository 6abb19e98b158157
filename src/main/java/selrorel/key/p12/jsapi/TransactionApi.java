package selrorel.key.p12.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The page's transactionService: this code holds nothing for it to report, so its init
 * update is empty.
 */
@Singleton
public class TransactionApi extends InitUpdateApiService {
    @Inject
    public TransactionApi() {}

    @Override
    public String getName() {
        return "transactionService";
    }
}
