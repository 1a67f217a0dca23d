/*
 * Wraps one AccountUser under the JSON key "user", the body that ApiService.updateAccountDetails
 * posts to a session's account path.
 */
package com.talrovex.tv.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountUpdateRequest {
    @SerializedName("user")
    @Expose
    private AccountUser user;

    public AccountUser getUser() {
        return user;
    }

    public void setUser(AccountUser user) {
        this.user = user;
    }
}
