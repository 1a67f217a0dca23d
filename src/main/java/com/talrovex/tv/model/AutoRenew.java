/*
 * Builds a request body from an auth token, an external user id and a purchase id. The setters
 * fill it and Gson serializes it under the keys on each field; there are no getters.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AutoRenew {

    @SerializedName("auth_token")
    @Expose
    private String authToken;
    @SerializedName("ext_user_id")
    @Expose
    private String extUserId;
    @SerializedName("purchase_id")
    @Expose
    private String purchaseId;

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setExtUserId(String extUserId) {
        this.extUserId = extUserId;
    }

    public void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }
}
