/*
 * Reports to the page's script, under the name authenticationService, whether the user is signed
 * in. The init message's update carries that flag, taken from the injected authentication provider
 * when the message is built.
 */
package selrorel.key.p12.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

import selrorel.key.p12.auth.AuthenticationProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's authenticationService: whether the user is signed in.
 */
@Singleton
public class AuthenticationApi extends InitUpdateApiService {
    private final AuthenticationProvider _authenticationProvider;

    @Inject
    public AuthenticationApi(AuthenticationProvider authenticationProvider) {
        _authenticationProvider = authenticationProvider;
    }

    @Override
    public String getName() {
        return "authenticationService";
    }

    /**
     * JSON: {"isAuthenticated": bool}
     */
    @Override
    protected JSONObject getInitUpdate() throws JSONException {
        // The flag is read again each time the init update is built, so it shows the provider's
        // state at that moment.
        return new JSONObject().put("isAuthenticated", _authenticationProvider.isAuthenticated());
    }
}
