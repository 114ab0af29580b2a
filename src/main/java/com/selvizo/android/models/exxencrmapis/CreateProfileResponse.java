package com.selvizo.android.models.exxencrmapis;

import cm.a_2;
import cm.c_2;

/**
 * The result holds the new profile's ids. success is a boxed Boolean and may be null, and both
 * result and errorCode may be null on any response.
 */
public class CreateProfileResponse {
    @c_2("ErrorCode")
    @a_2
    private String errorCode;
    @c_2("ErrorMessage")
    @a_2
    private String errorMessage;
    @c_2("Result")
    @a_2
    private CreateProfileResult result;
    @c_2("Success")
    @a_2
    private Boolean success;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public CreateProfileResult getResult() {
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

    public void setResult(CreateProfileResult result) {
        this.result = result;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
