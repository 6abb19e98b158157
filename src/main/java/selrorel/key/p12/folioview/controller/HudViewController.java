package selrorel.key.p12.folioview.controller;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import selrorel.key.p12.model.Folio;

/**
 * The HUD of the reader, which is its action bar. While it is hidden the reader is full screen.
 */
public class HudViewController {
    /** How long the HUD stays after startHudTimer. */
    public static final int HUD_TIMEOUT_MILLIS = 3000;

    private final Activity _activity;
    private final Handler _handler = new Handler(Looper.getMainLooper());
    private final Runnable _hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideHud();
        }
    };

    HudViewController(Activity activity, Folio folio) {
        _activity = activity;
        // the home (up) control leaves the reader, through FolioActivity.onOptionsItemSelected
        actionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void showHud() {
        _handler.removeCallbacks(_hideRunnable);
        _activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        actionBar().show();
    }

    public void hideHud() {
        _handler.removeCallbacks(_hideRunnable);
        _activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        actionBar().hide();
    }

    public boolean hudIsVisible() {
        return actionBar().isShowing();
    }

    /**
     * Hides the HUD a few seconds from now.
     */
    public void startHudTimer() {
        _handler.removeCallbacks(_hideRunnable);
        _handler.postDelayed(_hideRunnable, HUD_TIMEOUT_MILLIS);
    }

    private ActionBar actionBar() {
        return _activity.getActionBar();
    }
}
