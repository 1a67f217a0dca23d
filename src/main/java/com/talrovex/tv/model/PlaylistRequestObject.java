/*
 * Describes a playlist request body: content and catalog ids, category, an id, an md5 value, auth
 * token, region, platform and ts. Each is a String bound to a snake_case or short JSON key.
 * Accessors only copy values; nothing here computes md5 or ts, so callers must fill them before
 * sending.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaylistRequestObject {

    @SerializedName("content_id")
    @Expose
    private String contentId;
    @SerializedName("catalog_id")
    @Expose
    private String catalogId;
    /**
     * Starts as an empty string rather than null. With Gson's default null skipping, an unset
     * category is still written as "category":"" while other unset fields are dropped. When the
     * key is absent, Gson's use of the implicit no-argument constructor keeps the "" on
     * deserialization.
     */
    @SerializedName("category")
    @Expose
    private String category="";
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("md5")
    @Expose
    private String md5;
    @SerializedName("auth_token")
    @Expose
    private String authToken;
    @SerializedName("region")
    @Expose
    private String region;
    @SerializedName("platform")
    @Expose
    private String platform;
    @SerializedName("ts")
    @Expose
    private String ts;

    public String getAuthToken() {
        return authToken;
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

    public String getMd5() {
        return md5;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRegion() {
        return region;
    }

    public String getTs() {
        return ts;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }
}
