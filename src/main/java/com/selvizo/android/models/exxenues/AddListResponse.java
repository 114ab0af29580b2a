package com.selvizo.android.models.exxenues;

import cm.Exported;
import cm.RemoteName;

public class AddListResponse {
    @Exported
    @RemoteName("errorCode")
    private String errorCode;
    @Exported
    @RemoteName("errorMessage")
    private String errorMessage;
    /**
     * result stays null unless set, so check it before reading its fields.
     */
    @Exported
    @RemoteName("result")
    private AddListResponseResult result;
    /**
     * success is a Boolean and may be null. Unboxing getSuccess() directly into a boolean throws
     * NullPointerException when it is.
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

    public AddListResponseResult getResult() {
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

    public void setResult(AddListResponseResult result) {
        this.result = result;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
