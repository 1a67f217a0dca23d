/*
 * Wraps the FirebaseAnalytics instance for a context. It sends two kinds of events: a "load_event"
 * with no parameters, and a "screen_view" carrying the screen name under "screen_name".
 */
package analytics2;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs screen-load and screen-view events to Firebase Analytics.
 */
public class EventLogger {
    private final FirebaseAnalytics firebaseAnalytics;

    public EventLogger(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void logEvent() {
        firebaseAnalytics.logEvent("load_event", new Bundle());
    }

    public void logScreen(String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        firebaseAnalytics.logEvent("screen_view", bundle);
    }
}
