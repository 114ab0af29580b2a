/*
 * Packages the values of a password reset as a Gson bean whose keys match the example in the class
 * comment. All fields are reference types, so any left null are dropped from the default JSON
 * output rather than sent as zero or empty. The class stores values only; it does not check them.
 */
package com.selvizo.android.models.exxencrmapis.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * class for request body for Reset Password
 * {"BelongTo":"string","Code":"string","Password":"string","ConfirmPassword":"string","Expire":0,"Token":"string"}
 * */

public class ResetPasswordRequestBody {
    @Expose
    @SerializedName("BelongTo")
    private String belongTo;

    @Expose
    @SerializedName("Code")
    private String code;

    /**
     * Stored independently of password; nothing in this class compares the two values.
     */
    @Expose
    @SerializedName("ConfirmPassword")
    private String confirmPassword;

    /**
     * Boxed Integer rather than int, so an unset Expire is omitted from the JSON instead of being
     * sent as 0; unboxing getExpire() into an int while it is null throws NullPointerException.
     */
    @Expose
    @SerializedName("Expire")
    private Integer expire;

    @Expose
    @SerializedName("Password")
    private String password;

    /**
     * Sent under the Token key exactly as set, with no transformation.
     */
    @Expose
    @SerializedName("Token")
    private String token;

    public String getBelongTo() {
        return belongTo;
    }

    public String getCode() {
        return code;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public Integer getExpire() {
        return expire;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }

    public void setBelongTo(String belongTo) {
        this.belongTo = belongTo;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public void setExpire(Integer expire) {
        this.expire = expire;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
