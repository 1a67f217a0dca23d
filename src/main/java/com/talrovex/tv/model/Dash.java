/*
 * Maps one JSON object with label, playback_url, profiles and protocol keys onto fields through
 * Gson's SerializedName, which lets the snake_case key playback_url fill the playbackUrl field.
 * Expose marks each field for a Gson instance built to honour that annotation.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Dash {

    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("playback_url")
    @Expose
    private String playbackUrl;
    /**
     * Stays null, not an empty list, when the JSON omits profiles, so callers must check before
     * iterating.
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
