/*
 * Gson-mapped holder for a free trial flag and its message, filled from the JSON keys "free_trail"
 * and "free_trail_msg".
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeTrialConfig {

    /**
     * A boxed Boolean that stays null when the key is missing, so unboxing it in a condition
     * without a null check throws NullPointerException.
     */
    @SerializedName("free_trail")
    @Expose
    private Boolean freeTrail;
    @SerializedName("free_trail_msg")
    @Expose
    private String freeTrailMsg;

    /**
     *
     * @return
     * The freeTrail
     */
    public Boolean getFreeTrail() {
        return freeTrail;
    }

    /**
     *
     * @return
     * The freeTrailMsg
     */
    public String getFreeTrailMsg() {
        return freeTrailMsg;
    }


    /**
     *
     * @param freeTrail
     * The free_trail
     */
    public void setFreeTrail(Boolean freeTrail) {
        this.freeTrail = freeTrail;
    }

    /**
     *
     * @param freeTrailMsg
     * The free_trail_msg
     */
    public void setFreeTrailMsg(String freeTrailMsg) {
        this.freeTrailMsg = freeTrailMsg;
    }


}
