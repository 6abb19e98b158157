/*
 * Records a subscription for a product after checking that the purchase response reports a
 * completed purchase of that product. The subscription is stored first and then added to the
 * owning library model with the owner's key.
 */
package selrorel.key.p12.library.operation;

import java.util.Collections;
import java.util.Date;

import selrorel.key.p12.library.model.LibraryModel;
import selrorel.key.p12.model.Subscription;
import selrorel.key.p12.purchasing.PurchasingService;
import selrorel.key.p12.signal.SignalFactory;

/**
 * Adds a subscription once a completed purchase of its product is reported.
 */
public class Subscribe extends Operation<Void> {
    private final LibraryModel _libraryModel;
    private final String _productId;
    private final PurchasingService.PurchaseResponse _response;

    Subscribe(LibraryModel libraryModel, String productId, PurchasingService.PurchaseResponse response,
            SignalFactory signalFactory) {
        super(libraryModel, true, signalFactory);
        _libraryModel = libraryModel;
        _productId = productId;
        _response = response;
    }

    @Override
    protected void work() throws Exception {
        // A null response, or one that does not report a completed purchase of this product,
        // throws. The operation keeps that exception as its error, and nothing is stored or added.
        if (_response == null || !_response.isCompletedPurchaseOf(_productId)) {
            throw new IllegalStateException("No completed purchase of " + _productId + ": " + _response);
        }
        // a new subscription has no end date, so it is active
        Subscription subscription = new Subscription(_productId, new Date());
        // The subscription is stored before the model is told about it.
        subscription.persist();
        _libraryModel.addSubscriptions(getKey(), Collections.singletonList(subscription));
    }
}
