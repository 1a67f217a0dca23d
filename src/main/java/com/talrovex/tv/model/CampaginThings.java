/*
 * Builds a request body that pairs an auth token with a CampaignData object; it has setters only,
 * and Gson writes it under auth_token and campaign_data.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CampaginThings {

    @SerializedName("auth_token")
    @Expose
    private String authToken;
    @SerializedName("campaign_data")
    @Expose
    private CampaignData campaignData;

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setCampaignData(CampaignData campaignData) {
        this.campaignData = campaignData;
    }
}
