/*
 * Gson wrapper that holds only the nested "hls" object, parsed as an Hls.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlayUrl {

    @SerializedName("hls")
    @Expose
    private Hls hls;

    public Hls getHls() {
        return hls;
    }
}
