/*
 * Holds two integer lists from the keys 2x3 and 16x9; these begin with digits and cannot be Java
 * field names, so the fields carry a leading underscore.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerAdPositions {

    @SerializedName("2x3")
    @Expose
    private List<Integer> _2x3;
    @SerializedName("16x9")
    @Expose
    private List<Integer> _16x9;

    public List<Integer> get2x3() {
        return _2x3;
    }

    public List<Integer> get16x9() {
        return _16x9;
    }
}
