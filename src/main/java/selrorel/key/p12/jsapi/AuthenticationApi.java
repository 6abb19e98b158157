package selrorel.key.p12.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

import selrorel.key.p12.auth.AuthenticationProvider;
import selrorel.key.p12.debug.log.DpsLog;
import selrorel.key.p12.debug.log.DpsLogCategory;
import selrorel.key.p12.signal.Signal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's authenticationService: whether the user is signed in, at first and on each change.
 */
@Singleton
public class AuthenticationApi extends InitUpdateApiService {
    private final AuthenticationProvider _authenticationProvider;

    private final Signal.Handler<Boolean> _authenticationChangedHandler = new Signal.Handler<Boolean>() {
        @Override
        public void onDispatch(Boolean isAuthenticated) {
            try {
                // JSON: {"path": "authenticationService", "update": {"isAuthenticated": bool}}
                sendUpdate(new JSONObject().put("update", getAuthenticationJson(isAuthenticated)));
            } catch (JSONException ex) {
                DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
            }
        }
    };

    @Inject
    public AuthenticationApi(AuthenticationProvider authenticationProvider) {
        _authenticationProvider = authenticationProvider;
    }

    @Override
    public String getName() {
        return "authenticationService";
    }

    @Override
    public JSONObject onActivate() {
        _authenticationProvider.getAuthenticationChangedSignal().add(_authenticationChangedHandler);
        return super.onActivate();
    }

    /**
     * JSON: {"isAuthenticated": bool}
     */
    @Override
    protected JSONObject getInitUpdate() throws JSONException {
        return getAuthenticationJson(_authenticationProvider.isAuthenticated());
    }

    private JSONObject getAuthenticationJson(boolean isAuthenticated) throws JSONException {
        return new JSONObject().put("isAuthenticated", isAuthenticated);
    }
}
