/*
 * A Gson target for a single-profile answer: the error code, the ProfileItem under Result and a
 * boxed Success flag.
 */
package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One profile of the account, as the CRM gives it; success is boxed and may be null.
 */
public class ProfileResponseModel {
    @Expose
    @SerializedName("ErrorCode")
    private String errorCode;
    @Expose
    @SerializedName("Result")
    private ProfileItem result;
    @Expose
    @SerializedName("Success")
    private Boolean success;

    public String getErrorCode() {
        return errorCode;
    }

    public ProfileItem getResult() {
        return result;
    }

    /**
     * Null when the key is absent, so test it with Boolean.TRUE.equals rather than unboxing it.
     */
    public Boolean getSuccess() {
        return success;
    }
}
