package analytics3;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the metrics SDK's event sender (not served here): an analytics service, so events are kept in memory.
 */
public class AnalyticsManager {
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();
    private final List<JSONObject> events = new ArrayList<>();

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void trackEvent(Context context, String eventName, JSONObject params) {
        try {
            events.add(new JSONObject(params.toString()).put("event", eventName));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized List<JSONObject> getEvents() {
        return new ArrayList<>(events);
    }
}
