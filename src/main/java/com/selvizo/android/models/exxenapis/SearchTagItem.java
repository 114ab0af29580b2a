/*
 * Pairs a tag's display name with its encoded form, bound by Gson to the JSON keys Name and
 * EncodedName; instances appear as the elements of SearchItem's tag list.
 */
package com.selvizo.android.models.exxenapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchTagItem {
    public SearchTagItem() {
    }

    @SerializedName("EncodedName")
    @Expose
    private String encodedName;
    @SerializedName("Name")
    @Expose
    private String name;

    public String getEncodedName() {
        return encodedName;
    }

    public String getName() {
        return name;
    }

    public void setEncodedName(String encodedName) {
        this.encodedName = encodedName;
    }

    public void setName(String name) {
        this.name = name;
    }
}
