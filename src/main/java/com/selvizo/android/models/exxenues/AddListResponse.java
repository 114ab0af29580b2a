/*
 * Represents the reply to an add-to-list call as deserialized by Gson: success and error fields
 * plus a nested AddListResponseResult.
 */
package com.selvizo.android.models.exxenues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddListResponse {
    @Expose
    @SerializedName("errorCode")
    private String errorCode;
    @Expose
    @SerializedName("errorMessage")
    private String errorMessage;
    /**
     * Nested object that Gson builds from the "result" key; it stays null when the key is missing
     * or null.
     */
    @Expose
    @SerializedName("result")
    private AddListResponseResult result;
    /**
     * Boxed Boolean, so a missing success key leaves it null; using getSuccess() directly in an if
     * statement then throws NullPointerException on unboxing.
     */
    @Expose
    @SerializedName("success")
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
