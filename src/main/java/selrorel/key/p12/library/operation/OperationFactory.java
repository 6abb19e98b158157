/*
 * Builds each kind of operation with the shared signal factory and wires in its owner and
 * collaborators. None of the operations is started here; callers start them.
 */
package selrorel.key.p12.library.operation;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import selrorel.key.p12.MainApplication;
import selrorel.key.p12.auth.AuthenticationHandler;
import selrorel.key.p12.auth.AuthenticationProvider;
import selrorel.key.p12.configuration.SettingsService;
import selrorel.key.p12.library.model.LibraryModel;
import selrorel.key.p12.model.Folio;
import selrorel.key.p12.model.FolioFactory;
import selrorel.key.p12.purchasing.PurchasingService;
import selrorel.key.p12.signal.SignalFactory;

/**
 * Makes the operations; none of them is started here.
 */
@Singleton
public class OperationFactory {
    @Inject
    SignalFactory _signalFactory;
    @Inject
    Provider<LibraryModel> _libraryModel;
    @Inject
    Provider<AuthenticationProvider> _authenticationProvider;
    @Inject
    FolioFactory _folioFactory;
    @Inject
    SettingsService _settingsService;

    @Inject
    public OperationFactory() {}

    public FolioParse createFolioParse(Folio folio, int startIndex) {
        FolioParse parse = new FolioParse(folio, startIndex, _signalFactory);
        // FolioParse has injected fields and no injectable constructor, so the application graph
        // fills those fields here before the parse is handed out.
        MainApplication.getApplication().getApplicationGraph().inject(parse);
        return parse;
    }

    /**
     * The given model becomes both the update's owner and the model it changes.
     */
    public LibraryUpdate createUpdate(LibraryModel libraryModel) {
        return new LibraryUpdate(libraryModel, _folioFactory, _settingsService, _signalFactory);
    }

    public SignIn createSignIn(String email, String password, AuthenticationHandler handler) {
        // The library model and authentication provider come from their providers at each call,
        // and that model owns the sign-in.
        return new SignIn(_libraryModel.get(), _authenticationProvider.get(), email, password, _signalFactory);
    }

    public SignOut createSignOut() {
        return new SignOut(_libraryModel.get(), _authenticationProvider.get(), _signalFactory);
    }

    /**
     * The purchase response is checked only when the subscription operation runs, not here.
     */
    public Subscribe createSubscribe(LibraryModel libraryModel, String productId,
            PurchasingService.PurchaseResponse response) {
        return new Subscribe(libraryModel, productId, response, _signalFactory);
    }
}
