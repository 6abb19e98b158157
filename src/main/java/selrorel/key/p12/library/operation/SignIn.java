package selrorel.key.p12.library.operation;

import selrorel.key.p12.auth.AuthenticationProvider;
import selrorel.key.p12.library.model.LibraryModel;
import selrorel.key.p12.signal.SignalFactory;

/**
 * Signs the user in through the authentication provider; a refused sign in ends it with the
 * provider's error.
 */
public class SignIn extends Operation<Void> {
    private final AuthenticationProvider _authenticationProvider;
    private final String _email;
    private final String _password;

    SignIn(LibraryModel owner, AuthenticationProvider authenticationProvider, String email, String password,
            SignalFactory signalFactory) {
        super(owner, true, signalFactory);
        _authenticationProvider = authenticationProvider;
        _email = email;
        _password = password;
    }

    @Override
    protected void work() throws Exception {
        _authenticationProvider.signIn(_email, _password);
    }
}
