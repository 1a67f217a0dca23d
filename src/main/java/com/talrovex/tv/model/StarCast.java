package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A person's page: its "data" object carries the name and the movies and videos they are in. */
public class StarCast {

    @SerializedName("data")
    @Expose
    private StarCast data;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("movies")
    @Expose
    private List<Movies> movies;
    @SerializedName("videos")
    @Expose
    private List<Videos> videos;

    public StarCast getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public List<Movies> getMovies() {
        return movies;
    }

    public List<Videos> getVideos() {
        return videos;
    }
}
