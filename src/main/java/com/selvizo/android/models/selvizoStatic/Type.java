/*
 * Holds the options and title key of the profile Type section, filled by Gson from "options" and
 * "title_localr_key"; the getters return the stored references unchanged.
 */
package com.selvizo.android.models.selvizoStatic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Type {

    /**
     * Null when the JSON lacks "options"; callers iterating it must check for null first.
     */
    @Expose
    @SerializedName("options")
    private List<Option> options;
    @Expose
    @SerializedName("title_localr_key")
    private String titleLocalrKey;

    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public String getTitleLocalrKey() {
        return titleLocalrKey;
    }

    public void setTitleLocalrKey(String titleLocalrKey) {
        this.titleLocalrKey = titleLocalrKey;
    }
}
