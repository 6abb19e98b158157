package selrorel.key.p12.auth;

import org.json.JSONException;

import java.io.IOException;

import selrorel.key.p12.signal.Signal;

/**
 * Signs the user in and out against an account service.
 */
public interface AuthenticationProvider {
    boolean isAuthenticated();

    /**
     * @return signal that dispatches the new authentication state
     */
    Signal<Boolean> getAuthenticationChangedSignal();

    /**
     * Signs in with the account's email and password; throws when the service refuses them.
     */
    void signIn(String email, String password) throws IOException, JSONException;

    void signOut();
}
