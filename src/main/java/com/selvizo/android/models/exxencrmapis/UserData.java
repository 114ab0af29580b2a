/*
 * Gson fills profile from the JSON key Profile; a response without that key leaves it null, so
 * getProfile can return null.
 */
package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The data the app keeps on a profile in the CRM.
 */
public class UserData {
    @Expose
    @SerializedName("Profile")
    private Profile profile;

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }
}
