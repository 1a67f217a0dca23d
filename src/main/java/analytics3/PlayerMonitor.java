/*
 * Registers itself as an AnalyticsListener on one ExoPlayer and answers questions about that
 * player. Most getters read the player's current state at the moment they are called. Two values
 * come from callbacks instead: the startup time, set at the first STATE_READY, and the latest
 * bandwidth estimate, which also answers a waiting measureBandwidth request. Startup is timed from
 * this object's construction, so a monitor created well before playback starts reports a longer
 * startup.
 */
package analytics3;

import android.os.SystemClock;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

/**
 * Watches one ExoPlayer for Analytics2: play state, selected tracks, position, startup time (from
 * this monitor's creation to the first ready state), last error and the bandwidth estimate.
 */
public class PlayerMonitor implements AnalyticsListener {

    /**
     * Receives the bandwidth estimate in bits per second.
     */
    public interface BandwidthCallback {
        void onMeasured(long bitsPerSecond);
    }

    /**
     * The id and bitrate of the selected track's Format; bitRate is Format.NO_VALUE (-1) when the
     * stream does not declare one.
     */
    public static class TrackDetails {
        public final String track;
        public final int bitRate;

        TrackDetails(String track, int bitRate) {
            this.track = track;
            this.bitRate = bitRate;
        }
    }

    private final ExoPlayer player;
    /**
     * Uses elapsedRealtime, so wall-clock changes do not affect the startup measurement.
     */
    private final long createdAt = SystemClock.elapsedRealtime();
    /**
     * Zero means "not measured yet" for startupTime and "no estimate yet" for bandwidth.
     */
    private long startupTime;
    private long bandwidth;
    /**
     * Only one waiting callback is held; a second measureBandwidth call before any estimate
     * replaces the first, and the first is never called.
     */
    private BandwidthCallback pendingBandwidth;

    public PlayerMonitor(ExoPlayer player) {
        this.player = player;
        player.addAnalyticsListener(this);
    }

    public static int audioTrackType() {
        return C.TRACK_TYPE_AUDIO;
    }

    public static int textTrackType() {
        return C.TRACK_TYPE_TEXT;
    }

    public static int videoTrackType() {
        return C.TRACK_TYPE_VIDEO;
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    /**
     * The READY state is split by playWhenReady into "playing" and "paused"; STATE_IDLE and any
     * unlisted value both give "idle".
     */
    public String getPlayState() {
        switch (player.getPlaybackState()) {
            case Player.STATE_BUFFERING:
                return "buffering";
            case Player.STATE_READY:
                return player.getPlayWhenReady() ? "playing" : "paused";
            case Player.STATE_ENDED:
                return "ended";
            default:
                return "idle";
        }
    }

    /** The selected track of the given C.TRACK_TYPE_*, or null when none is selected. */
    public TrackDetails getTrackDetails(int trackType) {
        // Groups are scanned in order, and the first selected track of the matching type wins. For
        // example, a video group whose track 1 of 0..2 is selected returns track 1's id and
        // bitrate.
        for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
            if (group.getType() != trackType) {
                continue;
            }
            for (int i = 0; i < group.length; i++) {
                if (group.isTrackSelected(i)) {
                    Format format = group.getTrackFormat(i);
                    return new TrackDetails(format.id, format.bitrate);
                }
            }
        }
        return null;
    }

    /** Milliseconds from creation to the first ready state; 0 until then. */
    public long getStartupTime() {
        return startupTime;
    }

    public long getPlaybackPositionSeconds() {
        // Integer division truncates, so 65,999 ms gives 65.
        return player.getCurrentPosition() / 1000;
    }

    public PlaybackException getLastError() {
        return player.getPlayerError();
    }

    /** Calls back with the bandwidth estimate: at once if known, else at the next estimate. */
    public void measureBandwidth(BandwidthCallback callback) {
        // Zero is treated as "no estimate yet", so the callback is stored instead of being called.
        if (bandwidth > 0) {
            callback.onMeasured(bandwidth);
        } else {
            pendingBandwidth = callback;
        }
    }

    @Override
    public void onPlaybackStateChanged(EventTime eventTime, int state) {
        // The zero check keeps only the first ready state, so rebuffering and becoming ready again
        // does not overwrite it. For example, created at 10,000 ms and ready at 12,500 ms gives
        // 2,500. A result of exactly 0 ms would be measured again at the next ready state.
        if (state == Player.STATE_READY && startupTime == 0) {
            startupTime = SystemClock.elapsedRealtime() - createdAt;
        }
    }

    @Override
    public void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        bandwidth = bitrateEstimate;
        // The field is cleared before the call, so each waiting callback runs at most once. A
        // measureBandwidth made from inside the callback gets an immediate answer, because
        // bandwidth is already set.
        BandwidthCallback callback = pendingBandwidth;
        pendingBandwidth = null;
        if (callback != null) {
            callback.onMeasured(bitrateEstimate);
        }
    }
}
