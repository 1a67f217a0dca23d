/*
 * Holds four account fields as Strings, with age among them, so the age is sent as text. Only
 * firstname has a getter; the other fields are set and then read by Gson alone. Two Java names
 * differ from their JSON keys: mobile is written as "mobile_number" and userEmailId as "email_id".
 */
package com.talrovex.tv.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "user" object inside AccountUpdateRequest.
 */
public class AccountUser {
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("age")
    @Expose
    private String age;
    @SerializedName("mobile_number")
    @Expose
    private String mobile;
    @SerializedName("email_id")
    @Expose
    private String userEmailId;

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserEmailId(String userEmailId) {
        this.userEmailId = userEmailId;
    }
}
