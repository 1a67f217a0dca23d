/*
 * Bundles a PlayListItem with an auth token and region under the JSON keys playlist, auth_token
 * and region. setPlaylist stores the reference, so later changes to that item appear when this
 * object is serialized.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaylistType {

    @SerializedName("playlist")
    @Expose
    private PlayListItem playlist;
    @SerializedName("auth_token")
    @Expose
    private String authToken;
    @SerializedName("region")
    @Expose
    private String region;

    public String getAuthToken() {
        return authToken;
    }

    public PlayListItem getPlaylist() {
        return playlist;
    }

    public String getRegion() {
        return region;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setPlaylist(PlayListItem playlist) {
        this.playlist = playlist;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
