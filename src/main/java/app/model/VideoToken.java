/*
 * Gson-parsed response carrying a video token and an HLS address, read through two getters; each
 * is null when its key is absent.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoToken {
    @SerializedName("video_token")
    @Expose
    private String videoToken;
    @SerializedName("hls")
    @Expose
    private String hlsUrl;

    public String getHlsUrl() {
        return hlsUrl;
    }

    public String getVideoToken() {
        return videoToken;
    }
}
