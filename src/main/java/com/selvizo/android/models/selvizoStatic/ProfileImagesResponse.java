/*
 * Gson turns the profile_pictures array into a list of ProfilePicture, each holding one url
 * string; a missing array leaves the list null.
 */
package com.selvizo.android.models.selvizoStatic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The avatars of the static service that a profile can take.
 */
public class ProfileImagesResponse {
    @Expose
    @SerializedName("profile_pictures")
    private List<ProfilePicture> profilePictures;

    public List<ProfilePicture> getProfilePictures() {
        return profilePictures;
    }

    /**
     * One avatar's image address.
     */
    public static class ProfilePicture {
        /**
         * Null when an entry of the array has no url key.
         */
        @Expose
        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
