/*
 * Describes a verification-code send request as a Gson bean keyed by the names in the class
 * comment. Every field is a reference type, so unset values are left out of the default JSON
 * output.
 */
package com.selvizo.android.models.exxencrmapis.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * class for request sendVerification
 * {"Mobile":"string","Email":"string","Method":"string","CodeType":"string","UserId":0}
 * */
public class SendVerificationRequestBody {
    @Expose
    @SerializedName("CodeType")
    private String codeType;
    @Expose
    @SerializedName("Email")
    private String email;
    /**
     * Method and CodeType are free-form strings here; the class accepts any value and sends it
     * unchanged.
     */
    @Expose
    @SerializedName("Method")
    private String method;
    @Expose
    @SerializedName("Mobile")
    private String mobile;
    /**
     * Boxed Long, so an unset UserId is omitted from the JSON rather than sent as 0 as it would be
     * with a primitive long.
     */
    @Expose
    @SerializedName("UserId")
    private Long userId;

    public String getCodeType() {
        return codeType;
    }

    public String getEmail() {
        return email;
    }

    public String getMethod() {
        return method;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Returns the boxed value, which may be null; callers unboxing it to long must check for null
     * first.
     */
    public Long getUserId() {
        return userId;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
