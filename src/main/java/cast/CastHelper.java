package cast;

import com.google.android.gms.cast.MediaInfo;

/** Turns a CastMediaInfo into the cast SDK's MediaInfo. */
public class CastHelper {
    public MediaInfo toMediaInfo(CastMediaInfo info) {
        return new MediaInfo.Builder(String.valueOf(info.getUri())).setContentType(info.getMimeType()).build();
    }
}
