/*
 * Serializable request body pairing an auth token with one HeartBeatData item, mapped to the JSON
 * keys "auth_token" and "listitem"; the empty constructor leaves both null until the setters fill
 * them.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HeartBeatRequest implements Serializable {
    @SerializedName("auth_token")
    @Expose
    private String mAuthToken;

    /**
     * Java serialization of this request also writes this field, so it fails unless the object
     * held here is serializable.
     */
    @SerializedName("listitem")
    @Expose
    private HeartBeatData mHeartBeatData;

    public HeartBeatRequest(){}

    public String getAuthToken() {
        return mAuthToken;
    }

    public HeartBeatData getHeartBeatData() {
        return mHeartBeatData;
    }

    public void setAuthToken(String authToken) {
        this.mAuthToken = authToken;
    }

    public void setHeartBeatData(HeartBeatData heartBeatData) {
        this.mHeartBeatData = heartBeatData;
    }
}
