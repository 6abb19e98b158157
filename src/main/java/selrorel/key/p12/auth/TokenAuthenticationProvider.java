/*
 * Keeps the whole sign-in state in one token field: signIn posts the URL-encoded email and
 * password to the settings' sign-in address and stores the token from the JSON reply, signOut
 * clears it, and isAuthenticated only tests it for null. Both writers dispatch the
 * authentication-changed signal only when the state flips, with true on sign-in and false on
 * sign-out.
 */
package selrorel.key.p12.auth;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import selrorel.key.p12.configuration.SettingsService;
import selrorel.key.p12.debug.log.DpsLog;
import selrorel.key.p12.debug.log.DpsLogCategory;
import selrorel.key.p12.signal.Signal;
import selrorel.key.p12.signal.SignalFactory;

/**
 * Signs in at the sign-in service the settings name: the email and password are posted as a form
 * to /signin, which answers a known account with {"token": ...} and refuses anything else. The
 * user is signed in while the token is held; signing out forgets it.
 */
public abstract class TokenAuthenticationProvider implements AuthenticationProvider {
    private final SettingsService _settingsService;
    private final SignalFactory.SignalImpl<Boolean> _authenticationChangedSignal;
    /**
     * Null while signed out; volatile, so a token written by signIn on one thread is seen by
     * isAuthenticated on another.
     */
    private volatile String _token;

    protected TokenAuthenticationProvider(SettingsService settingsService, SignalFactory signalFactory) {
        _settingsService = settingsService;
        _authenticationChangedSignal = signalFactory.createSignal();
    }

    @Override
    public boolean isAuthenticated() {
        return _token != null;
    }

    @Override
    public Signal<Boolean> getAuthenticationChangedSignal() {
        return _authenticationChangedSignal;
    }

    @Override
    public void signIn(String email, String password) throws IOException, JSONException {
        // Encoding keeps characters such as & and = inside their own field: a password a&b=c is
        // sent as a%26b%3Dc.
        String form = "email=" + URLEncoder.encode(email, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8");
        HttpURLConnection connection =
                (HttpURLConnection) new URL(_settingsService.getSignInServiceUrl() + "/signin").openConnection();
        String token;
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // Any status but 200, a 201 included, throws before the token is touched, so a refused
            // sign-in leaves the current state as it was.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("The sign-in service refused " + email + " (HTTP " + status + ")");
            }
            try (InputStream in = connection.getInputStream()) {
                // A reply without a token key throws JSONException, and the finally block still
                // disconnects.
                token = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("token");
            }
        } finally {
            connection.disconnect();
        }
        // Read before the assignment so the signal fires only on the change from signed out to
        // signed in; signing in again just replaces the token.
        boolean wasAuthenticated = isAuthenticated();
        _token = token;
        DpsLog.d(DpsLogCategory.MODEL, "Signed in as %s", email);
        if (!wasAuthenticated) {
            _authenticationChangedSignal.dispatch(true);
        }
    }

    @Override
    public void signOut() {
        // The check makes a second signOut a no-op, so handlers hear false once.
        if (_token != null) {
            _token = null;
            _authenticationChangedSignal.dispatch(false);
        }
    }
}
