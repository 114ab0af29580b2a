package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A profile's settings; each is one of the profile config's options.
 */
public class Profile {
    @Expose
    @SerializedName("Type")
    private ProfileOption type;

    public ProfileOption getType() {
        return type;
    }
}
