/*
 * Write-only user object that SignInRequest nests under "user". Each setter stores one value for
 * Gson to write under its snake_case key, and there are no getters. Every field is a String,
 * including parental_control, so flags and the PIN go out as text. With a default Gson, which is
 * what RestClient's converter uses, a field left unset stays null and its key is omitted from the
 * JSON. Callers can therefore send only the fields a given request needs and leave the rest
 * untouched.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("ext_account_email_id")
    @Expose
    private String extAccountEmailId;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("provider")
    @Expose
    private String provider;
    @SerializedName("region")
    @Expose
    private String region;
    @SerializedName("session_id")
    @Expose
    private String sessionId;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("parental_control")
    @Expose
    private String parentalControl;
    @SerializedName("parental_pin")
    @Expose
    private String parentalPin;

    public void setExtAccountEmailId(String extAccountEmailId) {
        this.extAccountEmailId = extAccountEmailId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setParentalControl(String parentalControl) {
        this.parentalControl = parentalControl;
    }

    public void setParentalPin(String parentalPin) {
        this.parentalPin = parentalPin;
    }
}
