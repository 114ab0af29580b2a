/*
 * A Gson target holding the number string from the Number key; it is null when the key is absent.
 */
package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's mobile number.
 */
public class PhoneNumber {
    @Expose
    @SerializedName("Number")
    private String number;

    public String getNumber() {
        return number;
    }
}
