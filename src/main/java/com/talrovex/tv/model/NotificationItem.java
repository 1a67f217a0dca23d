/*
 * Write-only model of one notification entry, filled through its setters and turned into JSON by
 * Gson under the snake_case keys below. There are no getters, so the values can only be read back
 * by serializing the object. With a default Gson, a setter that is never called leaves its field
 * null, and that key is omitted from the output.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationItem {

    @SerializedName("caption")
    @Expose
    private String caption;
    @SerializedName("catalog_id")
    @Expose
    private String catalogId;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("content_id")
    @Expose
    private String contentId;
    /**
     * Kept as a String like every other field, so the price travels as text and is never parsed or
     * checked as a number here.
     */
    @SerializedName("content_price")
    @Expose
    private String contentPrice;
    @SerializedName("device_file_path")
    @Expose
    private String deviceFilePath;
    @SerializedName("layout_scheme")
    @Expose
    private String layoutScheme;
    @SerializedName("plain_category_type")
    @Expose
    private String plainCategoryType;
    @SerializedName("theme")
    @Expose
    private String theme;
    @SerializedName("thumb_nail")
    @Expose
    private String thumbNail;
    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Each setter only assigns its field and validates nothing; empty or null values pass through
     * unchanged.
     */
    public void setCaption(String caption) {
        this.caption = caption;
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

    public void setContentPrice(String contentPrice) {
        this.contentPrice = contentPrice;
    }

    public void setDeviceFilePath(String deviceFilePath) {
        this.deviceFilePath = deviceFilePath;
    }

    public void setLayoutScheme(String layoutScheme) {
        this.layoutScheme = layoutScheme;
    }

    public void setPlainCategoryType(String plainCategoryType) {
        this.plainCategoryType = plainCategoryType;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setThumbNail(String thumbNail) {
        this.thumbNail = thumbNail;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
