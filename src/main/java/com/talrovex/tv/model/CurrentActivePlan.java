/*
 * Reads the plan_status and plan_title strings of a plan; both are null when absent, and nothing
 * here checks their values.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrentActivePlan {

    @SerializedName("plan_status")
    @Expose
    private String planStatus;
    @SerializedName("plan_title")
    @Expose
    private String planTitle;

    public String getPlanStatus() {
        return planStatus;
    }

    public String getPlanTitle() {
        return planTitle;
    }
}
