/*
 * Builds the reader's view controllers, handing them the dependencies injected into its fields, so
 * callers pass only the activity and the folio.
 */
package selrorel.key.p12.folioview.controller;

import android.app.Activity;

import javax.inject.Inject;

import selrorel.key.p12.content.ContentFactory;
import selrorel.key.p12.folioview.gesture.FolioViewGestureDetector;
import selrorel.key.p12.folioview.model.FolioViewModel;
import selrorel.key.p12.model.Folio;
import selrorel.key.p12.utils.concurrent.ThreadUtils;

public class ViewControllerFactory {
    @Inject
    ContentFactory _contentFactory;
    @Inject
    ThreadUtils _threadUtils;
    @Inject
    NavigationController _navigationController;
    @Inject
    FolioViewModel _viewModel;
    @Inject
    FolioViewGestureDetector _gestureDetector;

    @Inject
    public ViewControllerFactory() {}

    public HudViewController createHudViewController(Activity activity, Folio folio) {
        return new HudViewController(activity, folio);
    }

    /**
     * Each call makes a new controller that registers on the folio and on the shared view model,
     * so each one needs its own onDestroy.
     */
    public FolioViewController createFolioController(Folio folio, Activity activity) {
        return new FolioViewController(folio, activity, _contentFactory, _threadUtils, _navigationController,
                _viewModel, _gestureDetector);
    }
}
