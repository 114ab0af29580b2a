/*
 * Holds a user's child_protection settings, nested under "UserData" in both User and
 * UserDataParentalWrapper, and supports shallow cloning.
 */
package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDataParental implements Cloneable {

    @Expose
    @SerializedName("child_protection")
    private ChildProtection childProtection;

    /**
     * No no-argument constructor exists, so Gson creates instances without calling this one and
     * then sets childProtection straight from the JSON.
     */
    public UserDataParental(ChildProtection childProtection){
        this.childProtection = childProtection;
    }

    /**
     * Object.clone copies only the field reference, so the copy shares the same ChildProtection
     * instance and changes to it show in both objects.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public ChildProtection getChildProtection() {
        return childProtection;
    }

    public void setChildProtection(ChildProtection childProtection) {
        this.childProtection = childProtection;
    }
}
