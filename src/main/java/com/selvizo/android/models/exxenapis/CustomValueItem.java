/*
 * A Gson-mapped pair of a display Name and its URL-encoded form, which can also be built in code.
 */
package com.selvizo.android.models.exxenapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One option of a content list's filter or sort; an empty UrlEncodedName filters nothing.
 */
public class CustomValueItem {
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("UrlEncodedName")
    private String urlEncodedName;

    /**
     * Lets options be made in code as well as by Gson; both values are stored exactly as given,
     * null included.
     */
    public CustomValueItem(String name, String urlEncodedName) {
        this.name = name;
        this.urlEncodedName = urlEncodedName;
    }

    public String getName() {
        return name;
    }

    public String getUrlEncodedName() {
        return urlEncodedName;
    }
}
