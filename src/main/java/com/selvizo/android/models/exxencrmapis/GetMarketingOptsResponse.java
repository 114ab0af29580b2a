/*
 * Wraps the CRM reply for reading marketing options: the common Success and error fields, plus a
 * GetMarketingOptsResult under "Result".
 */
package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetMarketingOptsResponse {

    @SerializedName("ErrorCode")
    @Expose
    private String errorCode;
    @SerializedName("ErrorMessage")
    @Expose
    private String errorMessage;
    /**
     * Null when no "Result" object comes back.
     */
    @SerializedName("Result")
    @Expose
    private GetMarketingOptsResult result;
    /**
     * Boxed, so the value is null when the key is absent.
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

    public GetMarketingOptsResult getResult() {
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

    public void setResult(GetMarketingOptsResult result) {
        this.result = result;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
