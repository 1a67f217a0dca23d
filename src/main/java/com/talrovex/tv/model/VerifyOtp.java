/*
 * Gson response model holding the "data" object and the is_password_present flag, which reads
 * false whenever that key is missing from the JSON.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyOtp {

    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("is_password_present")
    @Expose
    private boolean is_password_present;

    public Data getData() {
        return data;
    }

    public boolean getIs_password_present() {
        return is_password_present;
    }
}
