/*
 * Wraps a single ListItemRequest under the JSON key listitem, so the serialized body nests the
 * item one level down instead of putting its fields at the top.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaylistAddItem {

    @SerializedName("listitem")
    @Expose
    private ListItemRequest listItemRequest;

    public ListItemRequest getListItemRequest() {
        return listItemRequest;
    }

    public void setListItemRequest(ListItemRequest listItemRequest) {
        this.listItemRequest = listItemRequest;
    }
}
