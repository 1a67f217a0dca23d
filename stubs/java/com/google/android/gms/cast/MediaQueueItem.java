// Stand-in for play-services-cast's MediaQueueItem (not served here).
package com.google.android.gms.cast;

public class MediaQueueItem {
    /**
     * Unlike the library, no getMedia() reads this back.
     */
    private final MediaInfo media;

    private MediaQueueItem(MediaInfo media) {
        this.media = media;
    }

    public static class Builder {
        private final MediaInfo media;

        public Builder(MediaInfo media) {
            this.media = media;
        }

        public MediaQueueItem build() {
            return new MediaQueueItem(media);
        }
    }
}
