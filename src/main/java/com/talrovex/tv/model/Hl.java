/*
 * Gson-mapped entry with a label, a playback URL, a list of profile strings and a protocol, filled
 * from the keys "label", "playback_url", "profiles" and "protocol"; Hd holds a list of these under
 * "hls". The accessors only read and write the fields, with no checks.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Hl {

    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("playback_url")
    @Expose
    private String playbackUrl;
    /**
     * Null when the key is missing; the getter and setter pass the list reference itself, so
     * changes made through it show in this object.
     */
    @SerializedName("profiles")
    @Expose
    private List<String> profiles;
    @SerializedName("protocol")
    @Expose
    private String protocol;

    /**
     *
     * @return
     * The label
     */
    public String getLabel() {
        return label;
    }

    /**
     *
     * @param label
     * The label
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     *
     * @return
     * The playbackUrl
     */
    public String getPlaybackUrl() {
        return playbackUrl;
    }

    /**
     *
     * @param playbackUrl
     * The playback_url
     */
    public void setPlaybackUrl(String playbackUrl) {
        this.playbackUrl = playbackUrl;
    }

    /**
     *
     * @return
     * The profiles
     */
    public List<String> getProfiles() {
        return profiles;
    }

    /**
     *
     * @param profiles
     * The profiles
     */
    public void setProfiles(List<String> profiles) {
        this.profiles = profiles;
    }

    /**
     *
     * @return
     * The protocol
     */
    public String getProtocol() {
        return protocol;
    }

    /**
     *
     * @param protocol
     * The protocol
     */
    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

}
