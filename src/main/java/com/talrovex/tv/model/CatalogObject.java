/*
 * Maps a catalog object's layout scheme, layout type and plan category type as strings. Only the
 * plan category type has a setter; entries hold this object by reference, so a change shows
 * through every holder of that instance.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CatalogObject {

    @SerializedName("layout_scheme")
    @Expose
    private String layoutScheme;
    @SerializedName("layout_type")
    @Expose
    private String layoutType;
    @SerializedName("plan_category_type")
    @Expose
    private String planCategoryType;

    public String getLayoutScheme() {
        return layoutScheme;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public String getPlanCategoryType() {
        return planCategoryType;
    }

    public void setPlanCategoryType(String planCategoryType) {
        this.planCategoryType = planCategoryType;
    }
}
