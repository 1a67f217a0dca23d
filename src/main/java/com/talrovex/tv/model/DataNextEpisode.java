/*
 * Maps a JSON object describing the current episode's order and its neighbouring episodes onto
 * fields through Gson, with each neighbour deserialized as an Item.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataNextEpisode {

    /**
     * Primitive int, so a missing current_ep_order key reads as 0.
     */
    @SerializedName("current_ep_order")
    @Expose
    private int currentEpisodeOrder;
    /**
     * The availability flags are primitives that read false when their keys are absent. They are
     * stored separately from nextEpisode and previousEpisode, so nothing here guarantees that a
     * true flag comes with a non-null Item.
     */
    @SerializedName("next_episode_available")
    @Expose
    private boolean nextEpisodeAvailable;
    @SerializedName("previous_episode_available")
    @Expose
    private boolean previousEpisodeAvailable;
    @SerializedName("next_episode")
    @Expose
    private Item nextEpisode;
    @SerializedName("previous_episode")
    @Expose
    private Item previousEpisode;

    public int getCurrentEpisodeOrder() {
        return currentEpisodeOrder;
    }

    public Item getNextEpisode() {
        return nextEpisode;
    }

    public Item getPreviousEpisode() {
        return previousEpisode;
    }

    public boolean isNextEpisodeAvailable() {
        return nextEpisodeAvailable;
    }

    public boolean isPreviousEpisodeAvailable() {
        return previousEpisodeAvailable;
    }

    public void setCurrentEpisodeOrder(int currentEpisodeOrder) {
        this.currentEpisodeOrder = currentEpisodeOrder;
    }

    public void setNextEpisode(Item nextEpisode) {
        this.nextEpisode = nextEpisode;
    }

    public void setNextEpisodeAvailable(boolean nextEpisodeAvailable) {
        this.nextEpisodeAvailable = nextEpisodeAvailable;
    }

    public void setPreviousEpisode(Item previousEpisode) {
        this.previousEpisode = previousEpisode;
    }

    public void setPreviousEpisodeAvailable(boolean previousEpisodeAvailable) {
        this.previousEpisodeAvailable = previousEpisodeAvailable;
    }
}
