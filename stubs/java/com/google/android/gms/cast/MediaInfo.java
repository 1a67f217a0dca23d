// Stand-in for play-services-cast's MediaInfo (not served here): the content id (its URL) and content type.
package com.google.android.gms.cast;

public class MediaInfo {
    /**
     * Unlike the library's MediaInfo, this stub has no getters, so these values are never read
     * back.
     */
    private final String contentId;
    private final String contentType;

    private MediaInfo(String contentId, String contentType) {
        this.contentId = contentId;
        this.contentType = contentType;
    }

    public static class Builder {
        private final String contentId;
        private String contentType;

        public Builder(String contentId) {
            this.contentId = contentId;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public MediaInfo build() {
            return new MediaInfo(contentId, contentType);
        }
    }
}
