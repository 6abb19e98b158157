/*
 * Wraps android.util.Log so that each call takes a category, whose tag labels the line, and a
 * printf-style format. The shared format helper applies the arguments, and a malformed format is
 * logged as written rather than thrown. toast also logs at info level before posting a Toast to
 * the main looper.
 */
package selrorel.key.p12.debug.log;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.util.IllegalFormatException;

import selrorel.key.p12.MainApplication;

/**
 * Logging through android.util.Log, with the format applied to its arguments.
 */
public final class DpsLog {
    /**
     * The private constructor leaves only the static methods usable.
     */
    private DpsLog() {}

    public static void v(DpsLogCategory category, String format, Object... args) {
        Log.v(category.getTag(), format(format, args));
    }

    public static void d(DpsLogCategory category, String format, Object... args) {
        Log.d(category.getTag(), format(format, args));
    }

    public static void w(DpsLogCategory category, String format, Object... args) {
        Log.w(category.getTag(), format(format, args));
    }

    public static void w(DpsLogCategory category, Throwable throwable, String format, Object... args) {
        Log.w(category.getTag(), format(format, args), throwable);
    }

    public static void e(DpsLogCategory category, String format, Object... args) {
        Log.e(category.getTag(), format(format, args));
    }

    public static void e(DpsLogCategory category, Throwable throwable, String format, Object... args) {
        Log.e(category.getTag(), format(format, args), throwable);
    }

    public static void e(DpsLogCategory category, Throwable throwable) {
        // The message is the throwable's own toString, with the stack trace attached.
        Log.e(category.getTag(), String.valueOf(throwable), throwable);
    }

    /**
     * Logs the message and shows it in a Toast on the UI thread.
     */
    public static void toast(DpsLogCategory category, final String message) {
        Log.i(category.getTag(), message);
        // Posting to the main looper lets toast be called from any thread, since the Toast must be
        // shown on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Uses the application instance set in MainApplication.onCreate, so the message
                // can show whichever activity is in front.
                Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    private static String format(String format, Object... args) {
        // With no arguments the format is returned untouched, so "100% done" logs as written
        // instead of being parsed.
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            return format;
        }
    }
}
