/*
 * Gson fills both fields from the keys of the same names, and a missing key leaves its field null,
 * so getResult may return null as well as one of those words.
 */
package com.selvizo.android.models.exxenues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user list service's answer to a change: "CREATED", "FOUND", "OK" or "NOT_FOUND".
 */
public class UesDefaultResponse {
    @Expose
    @SerializedName("success")
    private Boolean success;
    @Expose
    @SerializedName("result")
    private String result;

    public String getResult() {
        return result;
    }
}
