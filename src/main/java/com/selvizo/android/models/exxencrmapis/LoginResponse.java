/*
 * A Gson target for the login answer: the error code, the success flag and a nested Result.
 */
package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.SerializedName;

/**
 * The CRM's answer to a login: the session's Info under "Result".
 */
public class LoginResponse {
    @SerializedName("ErrorCode")
    private String errorCode;
    @SerializedName("Result")
    private Result result;
    /**
     * A primitive, so a missing Success key reads as false.
     */
    @SerializedName("Success")
    private boolean success;

    public String getErrorCode() {
        return errorCode;
    }

    public Result getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Only wraps Info, and getResult() is null when the JSON has no Result, so the chain
     * getResult().getInfo() needs a Result.
     */
    public static class Result {
        @SerializedName("Info")
        private Info info;

        public Info getInfo() {
            return info;
        }
    }
}
