/*
 * Gson wrapper whose top-level "data" object is parsed as a DataNextEpisode rather than the shared
 * Data.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NextEpisodeResponse {

    @SerializedName("data")
    @Expose
    private DataNextEpisode data;

    public DataNextEpisode getData() {
        return data;
    }
}
