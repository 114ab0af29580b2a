/*
 * Gson reads the profile object into a Profile of this package; without that key getProfile
 * returns null, not an empty config.
 */
package com.selvizo.android.models.selvizoStatic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The profile config of the config service: the options of each profile setting.
 */
public class ProfileConfig {
    @Expose
    @SerializedName("profile")
    private Profile profile;

    public Profile getProfile() {
        return profile;
    }
}
