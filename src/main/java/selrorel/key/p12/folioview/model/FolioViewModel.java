/*
 * Holds the current folio and orientation, guarded by the object's lock, and provides two signals.
 * One carries the old and new folio when the current folio is replaced; the other carries each
 * parsed article. setCurrentFolio swaps the folio under the lock but dispatches outside it, so
 * listeners run without the lock held. Setting the same instance again fires nothing.
 * articleParsed only forwards to its signal, so listeners run on the caller's thread.
 */
package selrorel.key.p12.folioview.model;

import javax.inject.Inject;
import javax.inject.Singleton;

import selrorel.key.p12.foliomodel.SupportedOrientations;
import selrorel.key.p12.model.Article;
import selrorel.key.p12.model.Folio;
import selrorel.key.p12.model.Orientation;
import selrorel.key.p12.signal.ChangeSignalMessage;
import selrorel.key.p12.signal.Signal;
import selrorel.key.p12.signal.SignalFactory;

/**
 * State of the reader shared by its parts: the folio on screen and the orientation shown.
 */
@Singleton
public class FolioViewModel {
    private final SignalFactory.SignalImpl<ChangeSignalMessage<Folio>> _currentFolioChangedSignal;
    private final SignalFactory.SignalImpl<Article> _articleParsedSignal;
    private Folio _currentFolio;
    /**
     * Stays null until setCurrentOrientation is first called.
     */
    private Orientation _currentOrientation;

    @Inject
    public FolioViewModel(SignalFactory signalFactory) {
        _currentFolioChangedSignal = signalFactory.createSignal();
        _articleParsedSignal = signalFactory.createSignal();
    }

    public synchronized Folio getCurrentFolio() {
        return _currentFolio;
    }

    public void setCurrentFolio(Folio folio) {
        Folio old;
        synchronized (this) {
            old = _currentFolio;
            _currentFolio = folio;
        }
        // An identity comparison: a different but equal folio still fires.
        if (old != folio) {
            _currentFolioChangedSignal.dispatch(new ChangeSignalMessage<Folio>(old, folio));
        }
    }

    public Signal<ChangeSignalMessage<Folio>> getCurrentFolioChangedSignal() {
        return _currentFolioChangedSignal;
    }

    /**
     * Fires, on the parsing thread, each time an article has been parsed and holds its tiles.
     */
    public Signal<Article> getArticleParsedSignal() {
        return _articleParsedSignal;
    }

    public void articleParsed(Article article) {
        _articleParsedSignal.dispatch(article);
    }

    /**
     * @return the orientations the current folio may be shown in
     */
    public synchronized SupportedOrientations getOrientationToRequest() {
        // With no current folio, NONE is returned.
        return _currentFolio == null ? SupportedOrientations.NONE : _currentFolio.getSupportedOrientations();
    }

    public synchronized Orientation getCurrentOrientation() {
        return _currentOrientation;
    }

    public synchronized void setCurrentOrientation(Orientation orientation) {
        _currentOrientation = orientation;
    }
}
