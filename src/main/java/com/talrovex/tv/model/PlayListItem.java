/*
 * Gson model of one playlist entry: its id and name, the server's previously_selected flag, and a
 * separate selected flag that only setSelected changes. Both booleans default to false when their
 * key is absent. setName overwrites the parsed name on this instance.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** selected is local state the list sets; it is not read from the server. */
public class PlayListItem {

    @SerializedName("playlist_id")
    @Expose
    private String playlistId;
    @SerializedName("name")
    @Expose
    private String name;
    private boolean selected;
    @SerializedName("previously_selected")
    @Expose
    private boolean previouslySelected;

    public String getPlaylistId() {
        return playlistId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isPreviouslySelected() {
        return previouslySelected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
