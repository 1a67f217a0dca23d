/*
 * Gson wrapper that parses the top-level "data" object as a single Episodes instance.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SingleEpisode {

    @SerializedName("data")
    @Expose
    private Episodes data;

    public Episodes getData() {
        return data;
    }
}
