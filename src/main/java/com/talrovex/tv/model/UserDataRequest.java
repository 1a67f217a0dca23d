/*
 * Write-only user payload that UserRequest nests under "user". It covers sign-in id, region,
 * device type, email, mobile number, OTP, type, password and password confirmation, and each
 * setter assigns one String. The class checks nothing: it neither compares password with
 * confirm_password nor validates the OTP, so any such rule must be applied before these values are
 * set. Unset fields stay null, and email_id keeps its underscore name in both the field and its
 * setter.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDataRequest {

    @SerializedName("user_signin_id")
    @Expose
    private String userSigninId;
    @SerializedName("region")
    @Expose
    private String region;
    @SerializedName("device_type")
    @Expose
    private String deviceType;
    @SerializedName("email_id")
    @Expose
    private String email_id;
    @SerializedName("mobile_number")
    @Expose
    private String mobileNumber;
    @SerializedName("otp")
    @Expose
    private String otp;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("confirm_password")
    @Expose
    private String confirmPassword;

    public void setUserSigninId(String userSigninId) {
        this.userSigninId = userSigninId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }
}
