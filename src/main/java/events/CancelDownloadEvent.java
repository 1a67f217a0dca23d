package events;

/**
 * EventBus event: the download of contentId was cancelled.
 */
public class CancelDownloadEvent {
    public final String contentId;

    public CancelDownloadEvent(String contentId) {
        this.contentId = contentId;
    }
}
