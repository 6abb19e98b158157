package selrorel.key.p12.purchasing;

/**
 * The app store's purchasing service.
 */
public interface PurchasingService {
    /**
     * What the store reported for a purchase of one product.
     */
    class PurchaseResponse {
        public enum State {
            COMPLETED,
            /** not paid (yet) */
            PENDING,
            CANCELLED
        }

        private final String _productId;
        private final State _state;

        public PurchaseResponse(String productId, State state) {
            _productId = productId;
            _state = state;
        }

        /**
         * @return whether this reports a completed purchase of the product
         */
        public boolean isCompletedPurchaseOf(String productId) {
            return _state == State.COMPLETED && _productId.equals(productId);
        }

        @Override
        public String toString() {
            return _state + " purchase of " + _productId;
        }
    }
}
