package playback;

/**
 * Holds the app-wide VOD playback listener that VODFullScreenActivity forwards its player's events
 * to; null while none is held.
 */
public class PlaybackManager {
    private static PlaybackManager instance;
    private PlaybackListener listener;

    public static synchronized PlaybackManager getInstance() {
        if (instance == null) {
            instance = new PlaybackManager();
        }
        return instance;
    }

    public PlaybackListener getListener() {
        return listener;
    }
}
