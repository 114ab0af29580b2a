/*
 * Carries the mobile quality section of a profile as an options list plus title key, read and
 * written by Gson through the annotated names.
 */
package com.selvizo.android.models.selvizoStatic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MaxMobileQuality {

    @Expose
    @SerializedName("options")
    private List<Option> options;
    /**
     * Returned exactly as stored; no lookup or translation of the key happens in this class.
     */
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
