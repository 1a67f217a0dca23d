/*
 * Write-only request part holding one URL string, which Gson serializes as "content_type_url";
 * ShareRelatedData nests it under "data".
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareData {

    @SerializedName("content_type_url")
    @Expose
    private String contentTypeUrl;

    public void setContentTypeUrl(String contentTypeUrl) {
        this.contentTypeUrl = contentTypeUrl;
    }
}
