/*
 * Read-only holder for a layout's scheme string and image URL, which Gson fills from the "scheme"
 * and "image_url" keys.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LayoutScheme {

    @SerializedName("scheme")
    @Expose
    private String scheme;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    public String getScheme() {
        return scheme;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
