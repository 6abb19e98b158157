package selrorel.key.p12.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import javax.inject.Inject;

import selrorel.key.p12.foliomodel.SupportedOrientations;
import selrorel.key.p12.model.Orientation;

public class DeviceUtils {
    @Inject
    Context _context;

    @Inject
    public DeviceUtils() {}

    /**
     * @return the orientation the device is in now
     */
    public Orientation getCurrentOrientation() {
        return _context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
    }

    /**
     * Asks for the activity to be shown in the orientations given, following the device's sensor
     * among them when sensor is set. NONE asks for nothing.
     */
    public void setRequestedOrientation(Activity activity, SupportedOrientations orientations, boolean sensor) {
        switch (orientations) {
        case PORTRAIT_ONLY:
            activity.setRequestedOrientation(sensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            break;
        case LANDSCAPE_ONLY:
            activity.setRequestedOrientation(sensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            break;
        case BOTH:
            activity.setRequestedOrientation(sensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            break;
        default:
            break;
        }
    }
}
