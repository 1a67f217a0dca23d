/*
 * Gson model holding two lists of CurrentActivePlan. current_active_plans and previous_plans share
 * one element type, so both parse the same way, and a missing array returns null.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserPlansModel {

    @SerializedName("current_active_plans")
    @Expose
    private List<CurrentActivePlan> currentActivePlans;
    @SerializedName("previous_plans")
    @Expose
    private List<CurrentActivePlan> previousPlans;

    public List<CurrentActivePlan> getCurrentActivePlans() {
        return currentActivePlans;
    }

    public List<CurrentActivePlan> getPreviousPlans() {
        return previousPlans;
    }
}
