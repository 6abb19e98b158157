package selrorel.key.p12.folioview.controller;

import android.app.Activity;
import android.view.View;

import selrorel.key.p12.folioview.view.FolioDrawerLayout;
import selrorel.key.p12.model.Folio;

/**
 * Shows a folio's articles, with the table of contents in a drawer.
 */
public class FolioViewController {
    private final FolioDrawerLayout _view;

    FolioViewController(Folio folio, Activity activity) {
        _view = new FolioDrawerLayout(activity);
    }

    public View getView() {
        return _view;
    }

    public void onDestroy() {
    }
}
