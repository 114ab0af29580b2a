/*
 * Models the JSON reply that lists subscription records, each parsed into a ResultSubscription,
 * alongside errorCode, errorMessage and a success flag.
 */
package com.selvizo.android.models.exxenues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetSubscriptionResponse {
    @Expose
    @SerializedName("errorCode")
    private String errorCode;
    @Expose
    @SerializedName("errorMessage")
    private String errorMessage;
    /**
     * success is a primitive boolean, so a reply without the key reads as false rather than null,
     * and isSuccess() can go straight into a condition.
     */
    @Expose
    @SerializedName("success")
    private boolean success;
    /**
     * result stays null, not empty, when the key is absent.
     */
    @Expose
    @SerializedName("result")
    private List<ResultSubscription> result = null;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<ResultSubscription> getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setResult(List<ResultSubscription> result) {
        this.result = result;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
