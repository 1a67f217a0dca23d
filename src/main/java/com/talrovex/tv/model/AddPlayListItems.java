package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The item to add to a named list (watch later), under "listitem". */
public class AddPlayListItems {

    @SerializedName("listitem")
    @Expose
    private ListItemRequest listItem;

    public void setListItem(ListItemRequest listItem) {
        this.listItem = listItem;
    }
}
