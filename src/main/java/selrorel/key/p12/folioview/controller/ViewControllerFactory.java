package selrorel.key.p12.folioview.controller;

import android.app.Activity;

import javax.inject.Inject;

import selrorel.key.p12.model.Folio;

public class ViewControllerFactory {
    @Inject
    public ViewControllerFactory() {}

    public HudViewController createHudViewController(Activity activity, Folio folio) {
        return new HudViewController(activity, folio);
    }

    public FolioViewController createFolioController(Folio folio, Activity activity) {
        return new FolioViewController(folio, activity);
    }
}
