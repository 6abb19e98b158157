/*
 * Holds only a signal factory, shared by all instances through static injection.
 */
package selrorel.key.p12.model;

import javax.inject.Inject;

import selrorel.key.p12.signal.SignalFactory;

public class Section {
    @Inject
    static SignalFactory _signalFactory;
}
