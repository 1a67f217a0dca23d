package events;

import com.talrovex.tv.Database.DownloadDbScheme;

/**
 * EventBus event: a download's progress or state changed.
 */
public class DownloadUpdateEvent {
    public final DownloadDbScheme scheme;

    public DownloadUpdateEvent(DownloadDbScheme scheme) {
        this.scheme = scheme;
    }
}
