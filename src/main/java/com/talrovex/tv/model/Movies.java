/*
 * Read-only Gson model of one listed item: its ids, category, access control and thumbnail set.
 * Each getter returns the field as parsed, and any key absent from the JSON leaves its field null.
 * Videos extends this class without adding fields, so both the movie and video lists in StarCast
 * use these same accessors.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Movies {

    @SerializedName("access_control")
    @Expose
    private AccessControl accessControl;
    @SerializedName("catalog_id")
    @Expose
    private String catalogId;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("content_id")
    @Expose
    private String contentId;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("thumbnails")
    @Expose
    private Thumbnails thumbnails;

    public AccessControl getAccessControl() {
        return accessControl;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public String getCategory() {
        return category;
    }

    public String getContentId() {
        return contentId;
    }

    public String getId() {
        return id;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }
}
