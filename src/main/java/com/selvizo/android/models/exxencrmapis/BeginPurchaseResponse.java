/*
 * Wraps the CRM reply to starting a purchase. It uses the same Success, ErrorCode and ErrorMessage
 * envelope as the other response models here, with a single StartPurchaseResult under "Result".
 */
package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BeginPurchaseResponse {
    @SerializedName("ErrorCode")
    @Expose
    private String errorCode;
    @SerializedName("ErrorMessage")
    @Expose
    private String errorMessage;
    /**
     * Stays null when the reply carries no "Result" object, so check Success and the result
     * separately.
     */
    @SerializedName("Result")
    @Expose
    private StartPurchaseResult result;
    /**
     * Null when the key is missing, so comparing with Boolean.TRUE avoids the NullPointerException
     * that unboxing would throw.
     */
    @SerializedName("Success")
    @Expose
    private Boolean success;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public StartPurchaseResult getResult() {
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

    public void setResult(StartPurchaseResult result) {
        this.result = result;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
