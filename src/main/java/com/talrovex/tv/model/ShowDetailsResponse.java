package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The details of one item (movie, video, show or episode), under "data". */
public class ShowDetailsResponse {

    @SerializedName("data")
    @Expose
    private Details data;

    public Details getData() {
        return data;
    }

    /** The item's fields as an episode has them, with its people and, for a show, its seasons. */
    public static class Details extends Episodes {

        @SerializedName("cast")
        @Expose
        private List<Cast> cast;
        @SerializedName("crew")
        @Expose
        private List<Crew> crew;
        @SerializedName("subcategories")
        @Expose
        private List<Data> subcategories;

        public List<Cast> getCast() {
            return cast;
        }

        public List<Crew> getCrew() {
            return crew;
        }

        public List<Data> getSubcategories() {
            return subcategories;
        }
    }
}
