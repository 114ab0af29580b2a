/*
 * Carries the language section of a profile: a list of Option entries and a title key, both bound
 * by Gson through @SerializedName.
 */
package com.selvizo.android.models.selvizoStatic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LanguageSettings {

    /**
     * Null when "options" is missing from the JSON; callers that iterate it must check first.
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
