/*
 * Request body pairing an auth token with a ShareData payload; Gson writes them as "auth_token"
 * and "data", and nothing here reads them back.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareRelatedData {

    @SerializedName("auth_token")
    @Expose
    private String authToken;
    @SerializedName("data")
    @Expose
    private ShareData data;

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setData(ShareData data) {
        this.data = data;
    }
}
