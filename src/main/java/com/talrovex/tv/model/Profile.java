/*
 * Gson model of one user profile, used in both directions: the getters read firstname, lastname,
 * profile_id and child from responses, and three setters fill a profile sent inside
 * UpdateProfileRequest. Because lastname has no setter, a profile built from scratch carries no
 * last name. child defaults to false when its key is absent.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Profile {

    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    @SerializedName("profile_id")
    @Expose
    private String profileId;
    @SerializedName("child")
    @Expose
    private boolean child;

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getProfileId() {
        return profileId;
    }

    public boolean isChild() {
        return child;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setChild(boolean child) {
        this.child = child;
    }
}
