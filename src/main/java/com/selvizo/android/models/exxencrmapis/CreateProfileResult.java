/*
 * Carries the two ids from a profile-creation reply, read by Gson from "Id" and "UserId" into
 * boxed Longs that are null when missing.
 */
package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateProfileResult {
    /**
     * The capitalised field names differ from the lowercase setter parameters, which is why the
     * setters can assign them without "this.".
     */
    @SerializedName("Id")
    @Expose
    private Long Id;
    @SerializedName("UserId")
    @Expose
    private Long UserId;

    public Long getId() {
        return Id;
    }

    public Long getUserId() {
        return UserId;
    }

    public void setId(Long id) {
        Id = id;
    }

    public void setUserId(Long userId) {
        UserId = userId;
    }
}
