/*
 * Holds two optional string lists mapped to the JSON keys "1" and "2". Each stays null when its
 * key is absent, so callers must null-check before iterating.
 */
package com.talrovex.tv.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Cvar {
    @SerializedName("1")
    @Expose
    private List<String> _1 = null;
    @SerializedName("2")
    @Expose
    private List<String> _2 = null;

    public List<String> get1() {
        return _1;
    }

    public List<String> get_2() {
        return _2;
    }

    public void set1(List<String> _1) {
        this._1 = _1;
    }

    public void set_2(List<String> _2) {
        this._2 = _2;
    }
}
