package com.selvizo.android.models.exxenues;

import cm.Exported;
import cm.RemoteName;

public class AddToHistoryResponse {
    @Exported
    @RemoteName("errorCode")
    private String errorCode;

    @Exported
    @RemoteName("errorMessage")
    private String errorMessage;

    @Exported
    @RemoteName("result")
    private AddToHistoryResponseResult result;

    /**
     * success is a Boolean and may be null, and unboxing it straight into a boolean throws
     * NullPointerException. Check result for null too before reading it.
     */
    @Exported
    @RemoteName("success")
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
