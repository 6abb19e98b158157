package selrorel.key.p12.auth;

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
}
