package com.talrovex.tv.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Package-private, so only code in com.talrovex.tv.rest can use it. A field stays null when the
 * JSON lacks its key, and Gson's default settings leave null fields out when serialising.
 */
class Listitems {
    @Expose
    @SerializedName("catalog_id")
    private String catalog_id;
    @Expose
    @SerializedName("content_id")
    private String content_id;

    public String getCatalog_id() {
        return catalog_id;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setCatalog_id(String catalog_id) {
        this.catalog_id = catalog_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }
}
