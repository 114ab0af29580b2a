/*
 * A Gson target for the verification answer: an error code, a success flag and a nested Result
 * with two integer timing values.
 */
package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The CRM's answer to a verification code request: when the code expires, and for how long it
 * holds.
 */
public class SendVerificationResponse {
    @Expose
    @SerializedName("ErrorCode")
    private String errorCode;
    @Expose
    @SerializedName("Result")
    private Result result;
    /**
     * A primitive read through getSuccess rather than isSuccess; a missing key reads as false.
     */
    @Expose
    @SerializedName("Success")
    private boolean success;

    public String getErrorCode() {
        return errorCode;
    }

    public Result getResult() {
        return result;
    }

    public boolean getSuccess() {
        return success;
    }

    /**
     * Result's ints default to 0 when the JSON omits them, and Result itself is null when the JSON
     * has no Result.
     */
    public static class Result {
        @Expose
        @SerializedName("Expires")
        private int expires;
        @Expose
        @SerializedName("ExpireDuration")
        private int expireDuration;

        public int getExpires() {
            return expires;
        }

        public int getExpireDuration() {
            return expireDuration;
        }
    }
}
