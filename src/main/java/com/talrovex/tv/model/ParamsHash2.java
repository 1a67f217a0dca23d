/*
 * Gson wrapper that holds only the nested "config_params" object, parsed as a ConfigParams and
 * returned unchanged.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParamsHash2 {

    @SerializedName("config_params")
    @Expose
    private ConfigParams configParams;

    public ConfigParams getConfigParams() {
        return configParams;
    }
}
