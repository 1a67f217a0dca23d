/*
 * Mirrors the nested JSON with three small static classes, so reaching one tab's entries takes a
 * chain such as getData().getItems().getShow().getItems(). Any link in that chain is null when its
 * key is missing, so each step needs a null check.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Watch-later items grouped by tab: data.items.movie/show/video, each with a display title and its items. */
public class WatchListResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Not the package-level Data class; every reference to Data inside this file resolves to this
     * nested class.
     */
    public static class Data {

        @SerializedName("items")
        @Expose
        private Items items;

        public Items getItems() {
            return items;
        }
    }

    public static class Items {

        @SerializedName("movie")
        @Expose
        private Tab movie;
        @SerializedName("show")
        @Expose
        private Tab show;
        @SerializedName("video")
        @Expose
        private Tab video;

        public Tab getMovie() {
            return movie;
        }

        public Tab getShow() {
            return show;
        }

        public Tab getVideo() {
            return video;
        }
    }

    /**
     * One tab: its heading text and the list of Item entries under it, both null when absent.
     */
    public static class Tab {

        @SerializedName("display_title")
        @Expose
        private String displayTitle;
        @SerializedName("items")
        @Expose
        private List<Item> items;

        public String getDisplayTitle() {
            return displayTitle;
        }

        public List<Item> getItems() {
            return items;
        }
    }
}
