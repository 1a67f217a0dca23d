/*
 * Groups ad settings for four app pages: home, details, show listing and live. Each is parsed into
 * the same DetailspageAdUrl type and is null when its key is missing.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AndroidAds {

    @SerializedName("homepage_ad_url")
    @Expose
    private DetailspageAdUrl homepageAdUrl;
    @SerializedName("detailspage_ad_url")
    @Expose
    private DetailspageAdUrl detailspageAdUrl;
    /**
     * The JSON key is spelled showlisitngpage_ad_url, and it must match exactly for Gson to fill
     * this field.
     */
    @SerializedName("showlisitngpage_ad_url")
    @Expose
    private DetailspageAdUrl showlisitngpageAdUrl;
    @SerializedName("livepage_ad_url")
    @Expose
    private DetailspageAdUrl livepageAdUrl;

    public DetailspageAdUrl getHomepageAdUrl() {
        return homepageAdUrl;
    }

    public DetailspageAdUrl getDetailspageAdUrl() {
        return detailspageAdUrl;
    }

    public DetailspageAdUrl getShowlisitngpageAdUrl() {
        return showlisitngpageAdUrl;
    }

    public DetailspageAdUrl getLivepageAdUrl() {
        return livepageAdUrl;
    }
}
