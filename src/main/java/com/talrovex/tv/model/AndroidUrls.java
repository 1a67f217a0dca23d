/*
 * Holds the web addresses the app reads from configuration, one String per key, with getters only;
 * any key the JSON lacks makes its getter return null.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AndroidUrls {

    @SerializedName("faq")
    @Expose
    private String faq;
    @SerializedName("help")
    @Expose
    private String help;
    @SerializedName("privacy_policy")
    @Expose
    private String privacyPolicy;
    @SerializedName("terms_conditions")
    @Expose
    private String termsConditions;
    @SerializedName("contact_us")
    @Expose
    private String contactUs;
    @SerializedName("content_redressal_url")
    @Expose
    private String contentRedressalUrl;
    /**
     * Separate from the live_epg_url key at the top level of ConfigParams; the two can differ, and
     * neither falls back to the other.
     */
    @SerializedName("live_epg_url")
    @Expose
    private String liveEpgUrl;

    public String getFaq() {
        return faq;
    }

    public String getHelp() {
        return help;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public String getTermsConditions() {
        return termsConditions;
    }

    public String getContactUs() {
        return contactUs;
    }

    public String getContentRedressalUrl() {
        return contentRedressalUrl;
    }

    public String getLiveEpgUrl() {
        return liveEpgUrl;
    }
}
