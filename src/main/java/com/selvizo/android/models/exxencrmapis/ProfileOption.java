/*
 * A Gson-mapped key/value pair, also built in code from an option the user picked.
 */
package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One chosen option of a profile setting: its text key and its value.
 */
public class ProfileOption {
    @Expose
    @SerializedName("Key")
    private String key;
    @Expose
    @SerializedName("Value")
    private String value;

    /**
     * The option screens pass the option's key and name here. Keys are later compared ignoring
     * case.
     */
    public ProfileOption(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
