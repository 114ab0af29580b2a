/*
 * Wraps a CRM reply listing products. Success, ErrorCode and ErrorMessage describe the outcome,
 * and Result carries the Product entries that Gson builds from the JSON array.
 */
package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActiveProductsResponse {
    @Expose
    @SerializedName("ErrorCode")
    private String errorCode;
    @Expose
    @SerializedName("ErrorMessage")
    private String errorMessage;
    /**
     * Null when "Result" is missing or JSON null, but an empty array gives an empty list, so
     * callers check both.
     */
    @Expose
    @SerializedName("Result")
    private List<Product> result;
    /**
     * Boxed Boolean: null if "Success" is absent, and unboxing it in a condition would then throw
     * NullPointerException.
     */
    @Expose
    @SerializedName("Success")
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
