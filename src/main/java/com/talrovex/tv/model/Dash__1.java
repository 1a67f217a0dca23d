/*
 * Has the same four Gson-mapped fields as Dash, reading label, playback_url, profiles and
 * protocol, but it is a separate type. An instance of one cannot be assigned to the other, and a
 * change to either class leaves the other as it is.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Dash__1 {

    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("playback_url")
    @Expose
    private String playbackUrl;
    /**
     * Left null when the JSON has no profiles key, so callers must check before iterating.
     */
    @SerializedName("profiles")
    @Expose
    private List<String> profiles = null;
    @SerializedName("protocol")
    @Expose
    private String protocol;

    public String getLabel() {
        return label;
    }

    public String getPlaybackUrl() {
        return playbackUrl;
    }

    public List<String> getProfiles() {
        return profiles;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPlaybackUrl(String playbackUrl) {
        this.playbackUrl = playbackUrl;
    }

    public void setProfiles(List<String> profiles) {
        this.profiles = profiles;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
}
