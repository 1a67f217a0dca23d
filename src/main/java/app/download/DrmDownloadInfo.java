/*
 * Holds what a DRM license request for a download needs, converting the scheme string to a UUID
 * and the media address to a Uri at construction.
 */
package app.download;

import android.net.Uri;

import com.google.android.exoplayer2.util.Util;

import java.util.UUID;

public class DrmDownloadInfo {
    public String licenseUrl;
    public String customData;
    public String[] keySetIds;
    public boolean forceDefaultLicenseUrl;
    public UUID drmUuid;
    public Uri uri;
    public String cacheKey;
    public DrmDownloadInfo(String uri, String licenseUrl, String drmUuid, String customData, String cacheKey, String[] keySetIds, boolean forceDefaultLicenseUrl) {
        this.licenseUrl = licenseUrl;
        this.customData = customData;
        this.keySetIds = keySetIds;
        this.forceDefaultLicenseUrl = forceDefaultLicenseUrl;
        this.cacheKey = cacheKey;

        // ExoPlayer's Util.getDrmUuid accepts names like widevine or a UUID string and returns
        // null for unrecognised input, so drmUuid may be null.
        this.drmUuid = Util.getDrmUuid(drmUuid);
        this.uri = Uri.parse(uri);
    }
}
