/*
 * A lazily created singleton that writes tracking calls to Logcat under the "Analytics2" tag, with
 * events at debug level and exceptions at error level.
 */
package analytics;

import android.content.Context;
import android.util.Log;

/**
 * The players' event tracker. Events and exceptions go to the log.
 */
public class Analytics2 {
    private static final String TAG = "Analytics2";
    private static Analytics2 instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized Analytics2 getInstance() {
        if (instance == null) {
            instance = new Analytics2();
        }
        return instance;
    }

    public void init(Context context, String name) {
        Log.d(TAG, "init " + name);
    }

    /**
     * The four fields are joined with " | ": ("player", "play", "ch1", 0) logs "player | play |
     * ch1 | 0".
     */
    public void logEvent(String category, String action, String label, long value) {
        Log.d(TAG, category + " | " + action + " | " + label + " | " + value);
    }

    public void logException(String source, String method, String message, long value) {
        Log.e(TAG, source + " | " + method + " | " + message + " | " + value);
    }
}
