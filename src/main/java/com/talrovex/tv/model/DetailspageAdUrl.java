/*
 * Maps is_ad_available and ad_format from JSON through Gson, reading the format as an AdFormat1
 * object.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DetailspageAdUrl {

    /**
     * Boxed Boolean, so it is null rather than false when the key is missing. Unboxing it in a
     * condition then throws a NullPointerException.
     */
    @SerializedName("is_ad_available")
    @Expose
    private Boolean isAdAvailable;
    @SerializedName("ad_format")
    @Expose
    private AdFormat1 adFormat;

    public AdFormat1 getAdFormat() {
        return adFormat;
    }

    public Boolean getIsAdAvailable() {
        return isAdAvailable;
    }

    public void setAdFormat(AdFormat1 adFormat) {
        this.adFormat = adFormat;
    }

    public void setIsAdAvailable(Boolean isAdAvailable) {
        this.isAdAvailable = isAdAvailable;
    }
}
