/*
 * A Gson target for the account's list of profiles, with an error code and a boxed Success flag.
 */
package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The profiles of the account.
 */
public class ProfilesResponse {
    @Expose
    @SerializedName("ErrorCode")
    private String errorCode;
    @Expose
    @SerializedName("Result")
    private List<ProfileItem> result;
    @Expose
    @SerializedName("Success")
    private Boolean success;

    public String getErrorCode() {
        return errorCode;
    }

    public List<ProfileItem> getResult() {
        return result;
    }

    /**
     * Boxed, so it is null when the JSON omits Success, and a plain unbox would then throw.
     */
    public Boolean getSuccess() {
        return success;
    }
}
