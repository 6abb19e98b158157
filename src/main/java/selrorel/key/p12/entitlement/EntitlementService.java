/*
 * A Dagger singleton that keeps TokenAuthenticationProvider's sign-in behaviour as is; its
 * constructor just forwards the injected settings and signal factory.
 */
package selrorel.key.p12.entitlement;

import javax.inject.Inject;
import javax.inject.Singleton;

import selrorel.key.p12.auth.TokenAuthenticationProvider;
import selrorel.key.p12.configuration.SettingsService;
import selrorel.key.p12.signal.SignalFactory;

/**
 * Signs in the accounts of a publisher's own app.
 */
@Singleton
public class EntitlementService extends TokenAuthenticationProvider {
    @Inject
    public EntitlementService(SettingsService settingsService, SignalFactory signalFactory) {
        super(settingsService, signalFactory);
    }
}
