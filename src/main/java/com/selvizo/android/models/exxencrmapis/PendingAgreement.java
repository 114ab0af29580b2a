/*
 * A Gson target holding only an agreement's Name.
 */
package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An agreement the user has still to accept; the pending-agreements screen lists them by name.
 */
public class PendingAgreement {
    @Expose
    @SerializedName("Name")
    private String name;

    /**
     * Null if the JSON omits Name.
     */
    public String getName() {
        return name;
    }
}
