/*
 * Lists callbacks for ads, content playback, replay, fullscreen, cast sessions, loading and errors
 * as empty default methods. onAdStarted has two overloads, with and without the Ad, and an
 * implementer must override whichever one its caller invokes. Errors arrive either as a general
 * Exception through onError or as ExoPlayer's PlaybackException through onPlayerError.
 */
package playback;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.android.exoplayer2.PlaybackException;

/**
 * Told by VodPlayer about playback, ads, cast and fullscreen. Every method does nothing unless
 * overridden, so a listener overrides only the events it forwards.
 */
public interface PlaybackListener {
    default void onAdStarted() {
    }

    default void onAdStarted(Ad ad) {
    }

    default void onAdLoaded(Ad ad) {
    }

    default void onAdPlaying() {
    }

    default void onAdPaused() {
    }

    default void onAdResumed() {
    }

    default void onAdClicked() {
    }

    default void onAdSkipped() {
    }

    default void onAdCompleted() {
    }

    default void onAllAdsCompleted() {
    }

    default void onContentPauseRequested() {
    }

    default void onContentResumeRequested() {
    }

    default void onVideoStarted() {
    }

    default void onVideoEnded() {
    }

    default void onPlaying() {
    }

    default void onPaused() {
    }

    default void onReplayRequested() {
    }

    default void onFullscreenEnter() {
    }

    default void onFullscreenExit() {
    }

    default void onCastSessionStarted() {
    }

    default void onCastSessionEnded() {
    }

    default void onPlaybackStateChanged(boolean ready, String state) {
    }

    default void onLoadingChanged(boolean isLoading) {
    }

    default void onError(Exception e) {
    }

    default void onPlayerError(PlaybackException error) {
    }
}
