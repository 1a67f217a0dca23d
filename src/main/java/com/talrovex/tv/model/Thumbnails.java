/*
 * Gson model of an item's thumbnail set: a plain "android" string plus five Image objects, each
 * under its own size key. Each Image holds only a url, so reading one takes two steps, for example
 * getLarge23().getUrl(). The first call returns null when that size is missing from the JSON.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Thumbnails {

    @SerializedName("android")
    @Expose
    private String android;
    @SerializedName("small_16_9")
    @Expose
    private Image small169;
    @SerializedName("large_16_9")
    @Expose
    private Image large169;
    @SerializedName("small_2_3")
    @Expose
    private Image small23;
    @SerializedName("large_2_3")
    @Expose
    private Image large23;
    @SerializedName("small_1_1")
    @Expose
    private Image small11;

    public String getAndroid() {
        return android;
    }

    public Image getSmall169() {
        return small169;
    }

    public Image getLarge169() {
        return large169;
    }

    public Image getSmall23() {
        return small23;
    }

    public Image getLarge23() {
        return large23;
    }

    public Image getSmall11() {
        return small11;
    }

    /**
     * Nested holder for a single image; its url is the only field read from each size object.
     */
    public static class Image {

        @SerializedName("url")
        @Expose
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
