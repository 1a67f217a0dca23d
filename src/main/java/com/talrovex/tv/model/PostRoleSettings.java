/*
 * Holds two ad URL strings from the JSON keys ads_url and ads_url1. The second field is declared
 * after the accessors, which Gson ignores because it maps by annotation rather than position.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostRoleSettings {

    @SerializedName("ads_url")
    @Expose
    private String adsUrl;

    public String getAds_url1() {
        return ads_url1;
    }

    public void setAds_url1(String ads_url1) {
        this.ads_url1 = ads_url1;
    }

    public String getAdsUrl() {
        return adsUrl;
    }

    public void setAdsUrl(String adsUrl) {
        this.adsUrl = adsUrl;
    }

    @SerializedName("ads_url1")
    @Expose
    private String ads_url1;
}
