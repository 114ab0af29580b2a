package com.selvizo.android.models.exxenues;

import cm.Exposed;
import cm.FieldName;

import java.util.List;

/**
 * Unlike the other response wrappers, success here is a primitive boolean. It can never be null
 * and reads false until set. result starts as null, so check getResult() before iterating it.
 */
public class GetSubscriptionResponse {
    @Exposed
    @FieldName("errorCode")
    private String errorCode;
    @Exposed
    @FieldName("errorMessage")
    private String errorMessage;
    @Exposed
    @FieldName("success")
    private boolean success;
    @Exposed
    @FieldName("result")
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
