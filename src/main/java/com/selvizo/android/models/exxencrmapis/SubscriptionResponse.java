/*
 * Envelope for a subscription reply: a success flag, an error code and message, and the "Result"
 * array turned into SubscriptionResult objects. Gson fills all four fields at once, and callers
 * read them through the getters.
 */
package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubscriptionResponse {

    @Expose
    @SerializedName("ErrorCode")
    private String errorCode;
    @Expose
    @SerializedName("ErrorMessage")
    private String errorMessage;
    /**
     * The Java field name differs from the JSON key "Result", and SerializedName alone drives the
     * mapping. When the key is absent the list is null, not empty.
     */
    @Expose
    @SerializedName("Result")
    private List<SubscriptionResult> subscriptionResults;
    /**
     * Because success is a primitive, a reply without the key reads as false.
     */
    @Expose
    @SerializedName("Success")
    private boolean success;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<SubscriptionResult> getSubscriptionResults() {
        return subscriptionResults;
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

    public void setSubscriptionResults(List<SubscriptionResult> subscriptionResults) {
        this.subscriptionResults = subscriptionResults;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
