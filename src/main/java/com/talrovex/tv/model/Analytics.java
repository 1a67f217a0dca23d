/*
 * Reads two analytics settings from JSON, an int and a boolean, each under the key on its field; a
 * missing key leaves 0 or false.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Analytics {

    @SerializedName("media_active_x_min")
    @Expose
    private int mediaActiveXMin;
    @SerializedName("clevertap_mediaevents")
    @Expose
    private boolean clevertap_mediaevents;

    public int getMediaActiveXMin() {
        return mediaActiveXMin;
    }

    public boolean isClevertap_mediaevents() {
        return clevertap_mediaevents;
    }
}
