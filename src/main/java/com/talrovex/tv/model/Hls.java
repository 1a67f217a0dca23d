package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reads la_url and url as plain strings. Both stay null when their keys are missing, and no URL
 * format is checked.
 */
public class Hls {
    @SerializedName("la_url")
    @Expose
    private String laUrl;
    @SerializedName("url")
    @Expose
    private String url;

    /**
     *
     * @return
     * The laUrl
     */
    public String getLaUrl() {
        return laUrl;
    }

    /**
     *
     * @param laUrl
     * The la_url
     */
    public void setLaUrl(String laUrl) {
        this.laUrl = laUrl;
    }

    /**
     *
     * @return
     * The url
     */
    public String getUrl() {
        return url;
    }

    /**
     *
     * @param url
     * The url
     */
    public void setUrl(String url) {
        this.url = url;
    }

}
