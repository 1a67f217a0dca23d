/*
 * Gson wrapper that parses the top-level "data" object as a ZingLoginData rather than Data.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZingLoggedInResponse {

    @SerializedName("data")
    @Expose
    private ZingLoginData data;

    public ZingLoginData getData() {
        return data;
    }
}
