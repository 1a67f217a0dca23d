/*
 * Same shape as Cast, for a crew member: id, name, and an image_url parsed as Thumbnails.Image;
 * each is null when its key is missing.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Crew {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image_url")
    @Expose
    private Thumbnails.Image imageUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Thumbnails.Image getImageUrl() {
        return imageUrl;
    }
}
