/*
 * Holds two string-to-string maps read from the JSON keys ues and daion. The getters return the
 * stored maps themselves, the setters replace them, and a map is null when its key is absent.
 */
package com.selvizo.android.models.exxenconfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class KeysConfig {
    @SerializedName("ues")
    @Expose
    private Map<String, String> uesKeys;
    @SerializedName("daion")
    @Expose
    private Map<String, String> daionKeys;

    public Map<String, String> getDaionKeys() {
        return daionKeys;
    }

    public Map<String, String> getUesKeys() {
        return uesKeys;
    }

    public void setDaionKeys(Map<String, String> daionKeys) {
        this.daionKeys = daionKeys;
    }

    public void setUesKeys(Map<String, String> uesKeys) {
        this.uesKeys = uesKeys;
    }
}
