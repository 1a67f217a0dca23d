package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DownloadUrls {

    @SerializedName("abitrate")
    @Expose
    private int abitrate;
    /**
     * String fields are null when their key is absent from the JSON.
     */
    @SerializedName("display_name")
    @Expose
    private String displayName;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("playback_url")
    @Expose
    private String playbackUrl;
    @SerializedName("profile")
    @Expose
    private String profile;
    @SerializedName("protocol")
    @Expose
    private String protocol;
    /**
     * Kept as long, so a size beyond the int range is stored without overflow.
     */
    @SerializedName("size")
    @Expose
    private long size;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("vbitrate")
    @Expose
    private int vbitrate;
    @SerializedName("vheight")
    @Expose
    private int vheight;
    @SerializedName("vwidth")
    @Expose
    private int vwidth;

    /**
     *
     * @return
     * The abitrate
     */
    public int getAbitrate() {
        return abitrate;
    }

    /**
     *
     * @param abitrate
     * The abitrate
     */
    public void setAbitrate(int abitrate) {
        this.abitrate = abitrate;
    }

    /**
     *
     * @return
     * The displayName
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     *
     * @param displayName
     * The display_name
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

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
     * The profile
     */
    public String getProfile() {
        return profile;
    }

    /**
     *
     * @param profile
     * The profile
     */
    public void setProfile(String profile) {
        this.profile = profile;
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

    /**
     *
     * @return
     * The size
     */
    public long getSize() {
        return size;
    }

    /**
     *
     * @param size
     * The size
     */
    public void setSize(long size) {
        this.size = size;
    }

    /**
     *
     * @return
     * The status
     */
    public String getStatus() {
        return status;
    }

    /**
     *
     * @param status
     * The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     *
     * @return
     * The vbitrate
     */
    public int getVbitrate() {
        return vbitrate;
    }

    /**
     *
     * @param vbitrate
     * The vbitrate
     */
    public void setVbitrate(int vbitrate) {
        this.vbitrate = vbitrate;
    }

    /**
     *
     * @return
     * The vheight
     */
    public int getVheight() {
        return vheight;
    }

    /**
     *
     * @param vheight
     * The vheight
     */
    public void setVheight(int vheight) {
        this.vheight = vheight;
    }

    /**
     *
     * @return
     * The vwidth
     */
    public int getVwidth() {
        return vwidth;
    }

    /**
     *
     * @param vwidth
     * The vwidth
     */
    public void setVwidth(int vwidth) {
        this.vwidth = vwidth;
    }

}
