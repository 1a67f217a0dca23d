/*
 * Holds a popup's title, description and button text as read from JSON. The field and its
 * accessors are spelled tite while the JSON key stays title. Any rename of the Java members
 * therefore leaves the payload unchanged as long as the @SerializedName value is kept.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PopupDetail {

    @SerializedName("title")
    @Expose
    private String tite;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("button_text")
    @Expose
    private String buttonText;

    public String getButtonText() {
        return buttonText;
    }

    public String getDescription() {
        return description;
    }

    public String getTite() {
        return tite;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTite(String tite) {
        this.tite = tite;
    }
}
