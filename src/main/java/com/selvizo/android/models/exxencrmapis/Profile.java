/*
 * A Gson target for a profile's five settings, each a key/value ProfileOption under its own JSON
 * key. Every setting has a getter and a setter, so a chosen option can be written back in place.
 * The option screens read their saved values from here through getMaxMobilQuality and
 * getLanguageSettings.
 */
package com.selvizo.android.models.exxencrmapis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A profile's settings; each is one of the profile config's options.
 */
public class Profile {
    @Expose
    @SerializedName("Type")
    private ProfileOption type;
    @Expose
    @SerializedName("AutoStartNextEpisode")
    private ProfileOption autoStartNextEpisode;
    /**
     * Spelled MaxMobilQuality to match the JSON key. Any setting is null when the JSON omits it.
     */
    @Expose
    @SerializedName("MaxMobilQuality")
    private ProfileOption maxMobilQuality;
    @Expose
    @SerializedName("MaxWifiQuality")
    private ProfileOption maxWifiQuality;
    @Expose
    @SerializedName("LanguageSettings")
    private ProfileOption languageSettings;

    public ProfileOption getType() {
        return type;
    }

    public void setType(ProfileOption type) {
        this.type = type;
    }

    public ProfileOption getAutoStartNextEpisode() {
        return autoStartNextEpisode;
    }

    public ProfileOption getMaxMobilQuality() {
        return maxMobilQuality;
    }

    public ProfileOption getMaxWifiQuality() {
        return maxWifiQuality;
    }

    public ProfileOption getLanguageSettings() {
        return languageSettings;
    }

    public void setAutoStartNextEpisode(ProfileOption autoStartNextEpisode) {
        this.autoStartNextEpisode = autoStartNextEpisode;
    }

    public void setMaxMobilQuality(ProfileOption maxMobilQuality) {
        this.maxMobilQuality = maxMobilQuality;
    }

    public void setMaxWifiQuality(ProfileOption maxWifiQuality) {
        this.maxWifiQuality = maxWifiQuality;
    }

    /**
     * Stores the passed object itself, not a copy, so later changes to that object show here too.
     */
    public void setLanguageSettings(ProfileOption languageSettings) {
        this.languageSettings = languageSettings;
    }
}
