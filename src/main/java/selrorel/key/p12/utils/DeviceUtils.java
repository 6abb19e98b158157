package selrorel.key.p12.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import javax.inject.Inject;

import selrorel.key.p12.foliomodel.SupportedOrientations;
import selrorel.key.p12.model.Orientation;

public class DeviceUtils {
    @Inject
    Context _context;

    @Inject
    public DeviceUtils() {}

    public Orientation getCurrentOrientation() {
        return _context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
    }

    public void setRequestedOrientation(Activity activity, SupportedOrientations orientations, boolean sensor) {
    }
}
