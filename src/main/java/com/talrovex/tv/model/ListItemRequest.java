/*
 * Write-only request body naming one content item and its catalog, which Gson writes as
 * "content_id" and "catalog_id"; it has no getters.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ListItemRequest {

    @SerializedName("content_id")
    @Expose
    private String contentId;
    @SerializedName("catalog_id")
    @Expose
    private String catalogId;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }
}
