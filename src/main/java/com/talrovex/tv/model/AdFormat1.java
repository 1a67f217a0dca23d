/*
 * Gson model of two ad slots, banner and rectangle, each with an ad unit path and a size. The
 * banner's size is a list of integer lists, while the rectangle's is one flat list of integers.
 * Any key missing from the JSON leaves its field null.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdFormat1 {

    @SerializedName("banner")
    @Expose
    private Banner banner;
    @SerializedName("rectangle")
    @Expose
    private Rectangle rectangle;

    public Banner getBanner() {
        return banner;
    }

    public Rectangle getRectangle() {
        return rectangle;
    }

    public static class Banner {

        @SerializedName("ad_unit_path")
        @Expose
        private String adUnitPath;
        @SerializedName("size")
        @Expose
        private List<List<Integer>> size;

        public String getAdUnitPath() {
            return adUnitPath;
        }

        public List<List<Integer>> getSize() {
            return size;
        }
    }

    public static class Rectangle {

        @SerializedName("ad_unit_path")
        @Expose
        private String adUnitPath;
        @SerializedName("size")
        @Expose
        private List<Integer> size;

        public String getAdUnitPath() {
            return adUnitPath;
        }

        public List<Integer> getSize() {
            return size;
        }
    }
}
