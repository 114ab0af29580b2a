package com.selvizo.android.models.exxencrmapis;

import cm.a_2;
import cm.c_2;

import java.util.List;

/**
 * Wraps a list result together with an error code, a message and a success flag. success is a
 * boxed Boolean, so if (getSuccess()) throws when it was never set, and the result list may also
 * be null.
 */
public class ActiveProductsResponse {
    @a_2
    @c_2("ErrorCode")
    private String errorCode;
    @a_2
    @c_2("ErrorMessage")
    private String errorMessage;
    @a_2
    @c_2("Result")
    private List<Product> result;
    @a_2
    @c_2("Success")
    private Boolean success;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<Product> getResult() {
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

    public void setResult(List<Product> result) {
        this.result = result;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
