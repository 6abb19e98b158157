package selrorel.key.p12.configuration;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's settings, read from the settings file shipped with the code
 * (src/main/resources/selrorel/key/p12/configuration/settings.properties) through the
 * application's class loader.
 */
@Singleton
public class SettingsService {
    static final String SETTINGS_FILE = "selrorel/key/p12/configuration/settings.properties";

    private final Properties _settings;

    @Inject
    public SettingsService(Context context) {
        _settings = new Properties();
        try (InputStream in = context.getClassLoader().getResourceAsStream(SETTINGS_FILE)) {
            _settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the settings file " + SETTINGS_FILE, e);
        }
    }

    /**
     * @return whether the app is the general content viewer rather than a publisher's own app
     */
    public boolean isAdobeContentViewer() {
        return Boolean.parseBoolean(_settings.getProperty("contentViewer"));
    }

    /**
     * @return the library server's address; its folio list is at /folios below it
     */
    public String getLibraryServerUrl() {
        return _settings.getProperty("libraryServerUrl");
    }

    /**
     * @return the sign-in service's address; accounts sign in at /signin below it
     */
    public String getSignInServiceUrl() {
        return _settings.getProperty("signInServiceUrl");
    }
}
