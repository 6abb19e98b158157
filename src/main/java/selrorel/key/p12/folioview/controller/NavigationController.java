package selrorel.key.p12.folioview.controller;

import android.app.Activity;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.inject.Inject;
import javax.inject.Singleton;

import selrorel.key.p12.MainApplication;
import selrorel.key.p12.folioview.FolioActivity;
import selrorel.key.p12.model.Folio;
import selrorel.key.p12.model.ScrollPosition;
import selrorel.key.p12.signal.Signal;
import selrorel.key.p12.signal.SignalFactory;

/**
 * Keeps the reading positions saved in the current folio, and leaves the reader. Moving is done
 * by setting the folio's scroll position, which the folio view follows.
 */
@Singleton
public class NavigationController {
    private final SignalFactory.SignalImpl<Void> _newPositionSavedSignal;
    private final SignalFactory.SignalImpl<Void> _navigatedBackSignal;
    private final Deque<ScrollPosition> _savedPositions = new ArrayDeque<ScrollPosition>();
    private Folio _currentFolio;

    @Inject
    public NavigationController(SignalFactory signalFactory) {
        _newPositionSavedSignal = signalFactory.createSignal();
        _navigatedBackSignal = signalFactory.createSignal();
    }

    /**
     * The saved positions belong to the folio: another folio starts without any.
     */
    public synchronized void setCurrentFolio(Folio folio) {
        if (folio != _currentFolio) {
            _savedPositions.clear();
        }
        _currentFolio = folio;
    }

    public Signal<Void> getNewPositionSavedSignal() {
        return _newPositionSavedSignal;
    }

    public Signal<Void> getNavigatedBackSignal() {
        return _navigatedBackSignal;
    }

    public synchronized boolean canGoToPreviousReadingPosition() {
        return !_savedPositions.isEmpty();
    }

    /**
     * Moves to the article at index, saving the position left.
     */
    public void goToArticle(int index) {
        synchronized (this) {
            ScrollPosition left = _currentFolio.getScrollPosition();
            if (left.getFocusIndex() == index) {
                return;
            }
            _savedPositions.push(left);
        }
        _currentFolio.setScrollPosition(new ScrollPosition(index));
        _newPositionSavedSignal.dispatch(null);
    }

    /**
     * Returns to the position saved last, and forgets it.
     */
    public void goToLastSavedPosition() {
        ScrollPosition position;
        synchronized (this) {
            position = _savedPositions.poll();
        }
        if (position != null) {
            _currentFolio.setScrollPosition(position);
            _navigatedBackSignal.dispatch(null);
        }
    }

    /**
     * Leaves the reader, back to whatever opened it.
     */
    public void gotoLibrary() {
        Activity activity = MainApplication.getCurrentActivity();
        if (activity instanceof FolioActivity) {
            activity.finish();
        }
    }
}
