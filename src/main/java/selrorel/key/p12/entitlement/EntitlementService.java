package selrorel.key.p12.entitlement;

import javax.inject.Inject;
import javax.inject.Singleton;

import selrorel.key.p12.auth.AuthenticationProvider;
import selrorel.key.p12.signal.Signal;
import selrorel.key.p12.signal.SignalFactory;

@Singleton
public class EntitlementService implements AuthenticationProvider {
    private final SignalFactory.SignalImpl<Boolean> _authenticationChangedSignal;

    @Inject
    public EntitlementService(SignalFactory signalFactory) {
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
