/*
 * Declares only a static SignalFactory field, which static injection fills, not construction.
 */
package selrorel.key.p12.library.operation;

import javax.inject.Inject;

import selrorel.key.p12.signal.SignalFactory;

public class FolioArchive {
    @Inject
    static SignalFactory _signalFactory;
}
