package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Same shape as the account response: its "data" object carries "subscribed" (as Data does) and, for playlists, "playlist_items"; asked about one item, also "watch_later". */
public class PlayListResponse {

    @SerializedName("data")
    @Expose
    private PlayListResponse playListResponse;
    @SerializedName("playlist_items")
    @Expose
    private List<PlayListItem> playlistItems;
    @SerializedName("subscribed")
    @Expose
    private boolean subscribed;
    @SerializedName("watch_later")
    @Expose
    private boolean watchLater;

    public PlayListResponse getPlayListResponse() {
        return playListResponse;
    }

    public List<PlayListItem> getPlaylistItems() {
        return playlistItems;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public boolean isWatchLater() {
        return watchLater;
    }
}
