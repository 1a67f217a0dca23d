/*
 * An immutable holder that can only be built through its Builder, because the constructor is
 * private. Values never set on the Builder stay null. build() may be called again to make another
 * object with the current values.
 */
package cast;

import android.net.Uri;

/** What is sent to a cast device: the stream's URI, title and MIME type. */
public class CastMediaInfo {
    private final Uri uri;
    private final String title;
    private final String mimeType;

    private CastMediaInfo(Uri uri, String title, String mimeType) {
        this.uri = uri;
        this.title = title;
        this.mimeType = mimeType;
    }

    public Uri getUri() {
        return uri;
    }

    public String getTitle() {
        return title;
    }

    public String getMimeType() {
        return mimeType;
    }

    /**
     * The setters return this for chaining and do not validate anything, so a null URI or MIME
     * type is passed straight through to build().
     */
    public static class Builder {
        private Uri uri;
        private String title;
        private String mimeType;

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public CastMediaInfo build() {
            return new CastMediaInfo(uri, title, mimeType);
        }
    }
}
