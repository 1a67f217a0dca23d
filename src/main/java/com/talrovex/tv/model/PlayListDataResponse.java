/*
 * Wraps the top-level "data" object as a PlayListResponse; the getter's name differs from the JSON
 * key it reads.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlayListDataResponse {

    @SerializedName("data")
    @Expose
    private PlayListResponse playListResponse;

    public PlayListResponse getPlayListResponse() {
        return playListResponse;
    }
}
