/*
 * Wraps a UserDataParental under the "UserData" key, so Gson serializes it as a JSON object
 * holding a UserData object with child_protection inside.
 */
package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDataParentalWrapper {

    @Expose
    @SerializedName("UserData")
    private UserDataParental userData;

    public UserDataParental getUserData() {
        return userData;
    }

    public void setUserData(UserDataParental userData) {
        this.userData = userData;
    }
}
