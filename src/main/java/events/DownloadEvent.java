package events;

import com.talrovex.tv.Database.DownloadDbScheme;

/**
 * The same event as DownloadUpdateEvent under the name DownloadRepository posts; subscribers to
 * DownloadUpdateEvent receive it too.
 */
public class DownloadEvent extends DownloadUpdateEvent {
    public DownloadEvent(DownloadDbScheme scheme) {
        super(scheme);
    }
}
