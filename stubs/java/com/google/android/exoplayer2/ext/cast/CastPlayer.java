// Stand-in for ExoPlayer extension-cast's CastPlayer (not served here): casting finds no device, so no cast
// session ever becomes available and nothing is played remotely.
package com.google.android.exoplayer2.ext.cast;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.gms.cast.framework.CastContext;

public class CastPlayer {
    public CastPlayer(CastContext castContext) {
    }

    public void addListener(Player.Listener listener) {
    }

    public void setSessionAvailabilityListener(SessionAvailabilityListener listener) {
    }

    public void setMediaItem(MediaItem mediaItem, long startPositionMs) {
    }

    public void setPlayWhenReady(boolean playWhenReady) {
    }

    public long getCurrentPosition() {
        return 0;
    }

    public int getCurrentWindowIndex() {
        return 0;
    }

    public void release() {
    }
}
