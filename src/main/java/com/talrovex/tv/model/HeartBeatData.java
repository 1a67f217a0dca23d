/*
 * Builds a playback progress record keyed by content id and catalog id. It has only setters, so
 * the app fills it and Gson serializes it.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The position reached in an item; times are whole seconds. */
public class HeartBeatData {

    @SerializedName("content_id")
    @Expose
    private String contentId;
    @SerializedName("catalog_id")
    @Expose
    private String catalogId;
    /**
     * Both times are stored as strings, so a caller converts the number before setting it; for
     * example, 95 seconds goes in as "95".
     */
    @SerializedName("play_back_time")
    @Expose
    private String playBackTime;
    @SerializedName("total_duration")
    @Expose
    private String totalDuration;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public void setPlayBackTime(String playBackTime) {
        this.playBackTime = playBackTime;
    }

    public void setTotalDuration(String totalDuration) {
        this.totalDuration = totalDuration;
    }
}
