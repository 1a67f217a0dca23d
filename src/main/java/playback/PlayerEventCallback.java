package playback;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.android.exoplayer2.PlaybackException;

/**
 * Told by the live players (LivePlayerManager, PlayerManager) about ads, content, cast, fullscreen,
 * errors and watch time.
 */
public interface PlayerEventCallback {
    void onPrerollStarted(Ad ad);

    void onPrerollCompleted();

    void onPrerollSkipped();

    void onMidrollStarted(Ad ad);

    void onMidrollCompleted();

    void onMidrollSkipped();

    void onScteAdBreak(boolean started);

    void onAdPlaying();

    void onAdNotPlaying();

    void onContentPlaying();

    void onContentNotPlaying();

    void onCastSessionStarted();

    void onCastSessionEnded();

    void onFullscreenEntered();

    void onFullscreenExited();

    void onPlayerStateChanged(boolean ready, String state);

    void onPlayerError(PlaybackException error);

    void onError(Exception e);

    /** Seconds watched since the previous report. */
    void onWatchTimeUpdate(long seconds);
}
