/*
 * Gson request body for signing out that carries only the auth token, written under the JSON key
 * auth_token.
 */
package com.talrovex.tv.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of signOut.
 */
public class SignOutDetails {
    @SerializedName("auth_token")
    @Expose
    private String authToken;

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }
}
