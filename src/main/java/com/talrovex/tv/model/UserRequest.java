/*
 * Request body pairing an auth token with a UserDataRequest, which Gson writes as "auth_token" and
 * a nested "user" object; it has no getters.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserRequest {

    @SerializedName("auth_token")
    @Expose
    private String authToken;
    @SerializedName("user")
    @Expose
    private UserDataRequest user;

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setUser(UserDataRequest user) {
        this.user = user;
    }
}
