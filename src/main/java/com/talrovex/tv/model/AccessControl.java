/*
 * Gson model of an item's access flags, read from is_free, free_label_tag, premium_label_tag and
 * premium_tag. The two label tags are boxed Booleans, so a missing key leaves them null, while the
 * two primitive flags default to false.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccessControl {

    @SerializedName("is_free")
    @Expose
    private boolean isFree;
    @SerializedName("free_label_tag")
    @Expose
    private Boolean free_label_tag;
    @SerializedName("premium_label_tag")
    @Expose
    private Boolean premium_label_tag;
    @SerializedName("premium_tag")
    @Expose
    private boolean premiumTag;

    public boolean getIsFree() {
        return isFree;
    }

    public Boolean isFree_label_tag() {
        return free_label_tag;
    }

    public Boolean isPremium_label_tag() {
        return premium_label_tag;
    }

    public boolean isPremiumTag() {
        return premiumTag;
    }
}
