/*
 * A Gson target for the offers answer: a list of PackageResult offers plus an error code and a
 * success flag.
 */
package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The packages the CRM offers.
 */
public class OffersResponse {
    @Expose
    @SerializedName("ErrorCode")
    private String errorCode;
    @Expose
    @SerializedName("Result")
    private List<PackageResult> result;
    /**
     * A primitive, so a missing Success reads as false; result can still be null even when this is
     * true.
     */
    @Expose
    @SerializedName("Success")
    private boolean success;

    public String getErrorCode() {
        return errorCode;
    }

    public List<PackageResult> getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }
}
