package selrorel.key.p12.distribution;

import javax.inject.Inject;
import javax.inject.Singleton;

import selrorel.key.p12.auth.AuthenticationProvider;
import selrorel.key.p12.signal.Signal;
import selrorel.key.p12.signal.SignalFactory;

@Singleton
public class DistributionService implements AuthenticationProvider {
    private final SignalFactory.SignalImpl<Boolean> _authenticationChangedSignal;

    @Inject
    public DistributionService(SignalFactory signalFactory) {
        _authenticationChangedSignal = signalFactory.createSignal();
    }

    @Override
    public boolean isAuthenticated() {
        return false;
    }

    @Override
    public Signal<Boolean> getAuthenticationChangedSignal() {
        return _authenticationChangedSignal;
    }
}
