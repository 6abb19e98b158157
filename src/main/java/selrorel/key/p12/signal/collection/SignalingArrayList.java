/*
 * Holds only a signal factory, shared by all instances through static injection.
 */
package selrorel.key.p12.signal.collection;

import javax.inject.Inject;

import selrorel.key.p12.signal.SignalFactory;

public class SignalingArrayList {
    @Inject
    static SignalFactory _signalFactory;
}
