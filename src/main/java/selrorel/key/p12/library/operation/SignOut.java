/*
 * Signs the user out as a state-changing operation owned by the library model, so starting it
 * registers it with that model. Any exception from the provider becomes the operation's error.
 */
package selrorel.key.p12.library.operation;

import selrorel.key.p12.auth.AuthenticationProvider;
import selrorel.key.p12.library.model.LibraryModel;
import selrorel.key.p12.signal.SignalFactory;

/**
 * Signs the user out through the authentication provider.
 */
public class SignOut extends Operation<Void> {
    private final AuthenticationProvider _authenticationProvider;

    SignOut(LibraryModel owner, AuthenticationProvider authenticationProvider, SignalFactory signalFactory) {
        super(owner, true, signalFactory);
        _authenticationProvider = authenticationProvider;
    }

    @Override
    protected void work() throws Exception {
        _authenticationProvider.signOut();
    }
}
