package com.selvizo.android.models.exxencrmapis;

import cm.a_2;
import cm.c_2;

/**
 * Same shape as the other response wrappers, except the result is a single StartPurchaseResult.
 * success is a boxed Boolean and may be null, so test it with Boolean.TRUE.equals rather than by
 * unboxing.
 */
public class BeginPurchaseResponse {
    @c_2("ErrorCode")
    @a_2
    private String errorCode;
    @c_2("ErrorMessage")
    @a_2
    private String errorMessage;
    @c_2("Result")
    @a_2
    private StartPurchaseResult result;
    @c_2("Success")
    @a_2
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
