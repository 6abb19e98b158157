package selrorel.key.p12.folioview.controller;

import android.app.Activity;

import selrorel.key.p12.model.Folio;

/**
 * The HUD of the reader, which is its action bar.
 */
public class HudViewController {
    private final Activity _activity;
    private final Folio _folio;

    HudViewController(Activity activity, Folio folio) {
        _activity = activity;
        _folio = folio;
    }

    public void showHud() {
    }

    public void hideHud() {
    }

    public boolean hudIsVisible() {
        return false;
    }

    public void startHudTimer() {
    }
}
