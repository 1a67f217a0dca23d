/*
 * Carries the catalog, content and user ids plus playback and date-time values for a playback
 * request, each bound to the JSON key of the same name. There are only setters, so nothing here
 * hands values back except serialization.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlaybackRequest implements Serializable {

    @SerializedName("catalog_id")
    @Expose
    private String catalog_id;
    @SerializedName("content_id")
    @Expose
    private String content_id;
    @SerializedName("user_id")
    @Expose
    private String user_id;
    @SerializedName("playback_time")
    @Expose
    private String playback_time;
    @SerializedName("date_time")
    @Expose
    private String date_time;

    public PlaybackRequest() {
    }

    public void setCatalog_id(String catalog_id) {
        this.catalog_id = catalog_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    /**
     * Takes a String, so the caller chooses the time format; nothing here parses or checks it.
     */
    public void setPlayback_time(String playback_time) {
        this.playback_time = playback_time;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
