package com.selvizo.android.models.exxencrmapis;

import cm.a_2;
import cm.c_2;

/**
 * The result here is a Boolean of its own, separate from success. Both are boxed and can be null
 * independently, so a true success says nothing about the result.
 */
public class CrmResponseModel {
    @c_2("ErrorCode")
    @a_2
    private String errorCode;
    @c_2("ErrorMessage")
    @a_2
    private String errorMessage;
    @c_2("Result")
    @a_2
    private Boolean result;
    @c_2("Success")
    @a_2
    private Boolean success;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Boolean getResult() {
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

    public void setResult(Boolean result) {
        this.result = result;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
