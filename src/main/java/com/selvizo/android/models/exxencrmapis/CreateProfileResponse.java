/*
 * Wraps the CRM reply to creating a profile: the common Success and error envelope, with a
 * CreateProfileResult under "Result" carrying the new ids.
 */
package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateProfileResponse {
    @SerializedName("ErrorCode")
    @Expose
    private String errorCode;
    @SerializedName("ErrorMessage")
    @Expose
    private String errorMessage;
    /**
     * Null if the reply has no "Result" object, so a call such as getResult().getId() must be
     * guarded.
     */
    @SerializedName("Result")
    @Expose
    private CreateProfileResult result;
    /**
     * Boxed, so an absent "Success" gives null, and unboxing that throws NullPointerException.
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
