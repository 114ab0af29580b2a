package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A profile of the account, as the CRM gives it.
 */
public class ProfileItem {
    @Expose
    @SerializedName("UserData")
    private UserData userData;

    public UserData getUserData() {
        return userData;
    }
}
