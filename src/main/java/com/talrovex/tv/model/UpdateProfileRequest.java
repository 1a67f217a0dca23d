/*
 * Request body pairing an auth token with a Profile; Gson writes the profile's own fields nested
 * under "user_profile", beside "auth_token".
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateProfileRequest {

    @SerializedName("auth_token")
    @Expose
    private String authToken;
    @SerializedName("user_profile")
    @Expose
    private Profile userProfile;

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setUserProfile(Profile userProfile) {
        this.userProfile = userProfile;
    }
}
