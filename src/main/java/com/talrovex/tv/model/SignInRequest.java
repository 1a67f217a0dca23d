/*
 * Write-only body carrying an access token, an auth token and a nested User, serialized as
 * "access_token", "auth_token" and "user". The access-token field and its setter use underscore
 * naming, unlike the other two.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignInRequest {

    @SerializedName("access_token")
    @Expose
    private String access_token;
    @SerializedName("auth_token")
    @Expose
    private String authToken;
    @SerializedName("user")
    @Expose
    private User user;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
