/*
 * Maps two JSON keys, la_url and rental_la_url, onto String fields through Gson. Either field
 * stays null when its key is missing, and nothing here picks between them.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Dash__2 {

    @SerializedName("la_url")
    @Expose
    private String laUrl;
    @SerializedName("rental_la_url")
    @Expose
    private String rentalLaUrl;

    public String getLaUrl() {
        return laUrl;
    }

    public String getRentalLaUrl() {
        return rentalLaUrl;
    }

    public void setLaUrl(String laUrl) {
        this.laUrl = laUrl;
    }

    public void setRentalLaUrl(String rentalLaUrl) {
        this.rentalLaUrl = rentalLaUrl;
    }
}
