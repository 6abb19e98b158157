package selrorel.key.p12.purchasing;

/**
 * The app store's purchasing service.
 */
public interface PurchasingService {
    /**
     * What the store reported for a purchase.
     */
    class PurchaseResponse {
    }
}
