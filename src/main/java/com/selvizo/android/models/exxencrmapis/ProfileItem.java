/*
 * A Gson target for one profile: ids, an active flag, name, picture and nested UserData. The name,
 * picture, external user id and user data have setters so they can be updated in place. The id,
 * user id and active flag can't be changed after parsing.
 */
package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A profile of the account, as the CRM gives it.
 */
public class ProfileItem {
    @Expose
    @SerializedName("Id")
    private int id;
    /**
     * A primitive, so a missing IsActive reads as false; the numeric ids likewise default to 0.
     */
    @Expose
    @SerializedName("IsActive")
    private boolean isActive;
    @Expose
    @SerializedName("UserId")
    private long userId;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("Picture")
    private String picture;
    @Expose
    @SerializedName("ExternalUserId")
    private long externalUserId;
    @Expose
    @SerializedName("UserData")
    private UserData userData;

    public int getId() {
        return id;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * UserData leads to the Profile whose settings the option screens read.
     */
    public UserData getUserData() {
        return userData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setExternalUserId(long externalUserId) {
        this.externalUserId = externalUserId;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }
}
