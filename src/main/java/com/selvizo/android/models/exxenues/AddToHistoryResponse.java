/*
 * Represents the reply to a history update as built by Gson: success flag, error code and message,
 * and a nested AddToHistoryResponseResult.
 */
package com.selvizo.android.models.exxenues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddToHistoryResponse {
    @Expose
    @SerializedName("errorCode")
    private String errorCode;

    @Expose
    @SerializedName("errorMessage")
    private String errorMessage;

    /**
     * Null when the reply carries no result object.
     */
    @Expose
    @SerializedName("result")
    private AddToHistoryResponseResult result;

    /**
     * Boxed Boolean; a missing key gives null, and unboxing that null throws NullPointerException.
     */
    @Expose
    @SerializedName("success")
    private Boolean success;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public AddToHistoryResponseResult getResult() {
        return result;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setResult(AddToHistoryResponseResult result) {
        this.result = result;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
