/*
 * Read-only Gson model of two strings, the "session" value and "ext_user_id"; each is returned as
 * parsed, or null when absent.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZingLoginData {

    @SerializedName("session")
    @Expose
    private String session;
    @SerializedName("ext_user_id")
    @Expose
    private String extUserId;

    public String getSession() {
        return session;
    }

    public String getExtUserId() {
        return extUserId;
    }
}
