package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * dash and hls are each null when their key is missing, and either may be empty. Check both before
 * indexing.
 */
public class Hd {

    @SerializedName("dash")
    @Expose
    private List<Dash> dash;
    @SerializedName("hls")
    @Expose
    private List<Hl> hls;

    /**
     * @return The dash
     */
    public List<Dash> getDash() {
        return dash;
    }

    /**
     * @return The hls
     */
    public List<Hl> getHls() {
        return hls;
    }

    /**
     * @param dash The dash
     */
    public void setDash(List<Dash> dash) {
        this.dash = dash;
    }

    /**
     * @param hls The hls
     */
    public void setHls(List<Hl> hls) {
        this.hls = hls;
    }

}
