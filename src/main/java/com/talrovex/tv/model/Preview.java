/*
 * Describes a content preview: a URL, an external URL, start and end markers, and an availability
 * flag, each bound to a snake_case JSON key.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Preview {

    @SerializedName("preview_url")
    @Expose
    private String previewUrl;
    /**
     * A primitive boolean, so a response without preview_available leaves it false, and
     * isPreviewAvailable cannot tell a missing key from an explicit false.
     */
    @SerializedName("preview_available")
    @Expose
    private boolean previewAvailable;
    /**
     * Start and end are kept as Strings, so any numeric or time meaning is left to the caller to
     * parse.
     */
    @SerializedName("preview_start")
    @Expose
    private String previewStart;
    @SerializedName("preview_end")
    @Expose
    private String previewEnd;
    @SerializedName("ext_preview_url")
    @Expose
    private String extPreviewUrl;

    public String getExtPreviewUrl() {
        return extPreviewUrl;
    }

    public String getPreviewEnd() {
        return previewEnd;
    }

    public String getPreviewStart() {
        return previewStart;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public boolean isPreviewAvailable() {
        return previewAvailable;
    }

    public void setExtPreviewUrl(String extPreviewUrl) {
        this.extPreviewUrl = extPreviewUrl;
    }

    public void setPreviewAvailable(boolean previewAvailable) {
        this.previewAvailable = previewAvailable;
    }

    public void setPreviewEnd(String previewEnd) {
        this.previewEnd = previewEnd;
    }

    public void setPreviewStart(String previewStart) {
        this.previewStart = previewStart;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }
}
