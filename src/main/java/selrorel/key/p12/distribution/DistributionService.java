/*
 * A Dagger singleton that keeps TokenAuthenticationProvider's sign-in and sign-out unchanged; its
 * injected constructor only passes the settings and signal factory to the superclass.
 */
package selrorel.key.p12.distribution;

import javax.inject.Inject;
import javax.inject.Singleton;

import selrorel.key.p12.auth.TokenAuthenticationProvider;
import selrorel.key.p12.configuration.SettingsService;
import selrorel.key.p12.signal.SignalFactory;

/**
 * Signs in the accounts of the general content viewer.
 */
@Singleton
public class DistributionService extends TokenAuthenticationProvider {
    @Inject
    public DistributionService(SettingsService settingsService, SignalFactory signalFactory) {
        super(settingsService, signalFactory);
    }
}
