/*
 * Maps one JSON object onto typed fields through Gson, taking key names from SerializedName so
 * that snake_case keys such as display_name and size_in_Bytes fill camel-case fields. Numeric
 * values are boxed Integers. A key that is absent or JSON null therefore leaves the field null
 * instead of 0, and callers must check before unboxing.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashPlayUrl {

    @SerializedName("abitrate")
    @Expose
    private Integer abitrate;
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
     * Declared as Object, so Gson fills it with whatever JSON shape arrives: a String, a Double
     * for numbers, a list or a map. Callers must check the type before using it.
     */
    @SerializedName("sal_id")
    @Expose
    private Object salId;
    @SerializedName("size")
    @Expose
    private Integer size;
    /**
     * The key is spelled size_in_Bytes with a capital B, and SerializedName matching is
     * case-sensitive, so a key spelled size_in_bytes leaves this field null. As an Integer it
     * holds at most 2147483647, and a larger JSON number makes Gson's parse fail.
     */
    @SerializedName("size_in_Bytes")
    @Expose
    private Integer sizeInBytes;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("vbitrate")
    @Expose
    private Integer vbitrate;
    @SerializedName("vheight")
    @Expose
    private Integer vheight;
    @SerializedName("vwidth")
    @Expose
    private Integer vwidth;

    public Integer getAbitrate() {
        return abitrate;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLabel() {
        return label;
    }

    public String getPlaybackUrl() {
        return playbackUrl;
    }

    public String getProfile() {
        return profile;
    }

    public String getProtocol() {
        return protocol;
    }

    public Object getSalId() {
        return salId;
    }

    public Integer getSize() {
        return size;
    }

    public Integer getSizeInBytes() {
        return sizeInBytes;
    }

    public String getStatus() {
        return status;
    }

    public Integer getVbitrate() {
        return vbitrate;
    }

    public Integer getVheight() {
        return vheight;
    }

    public Integer getVwidth() {
        return vwidth;
    }

    public void setAbitrate(Integer abitrate) {
        this.abitrate = abitrate;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPlaybackUrl(String playbackUrl) {
        this.playbackUrl = playbackUrl;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setSalId(Object salId) {
        this.salId = salId;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setSizeInBytes(Integer sizeInBytes) {
        this.sizeInBytes = sizeInBytes;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVbitrate(Integer vbitrate) {
        this.vbitrate = vbitrate;
    }

    public void setVheight(Integer vheight) {
        this.vheight = vheight;
    }

    public void setVwidth(Integer vwidth) {
        this.vwidth = vwidth;
    }
}
