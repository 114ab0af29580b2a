/*
 * Groups the five settings sections of a profile, each mapped by Gson from a capitalized JSON key
 * such as "Max_Wifi_Quality" to its own class. All five section classes share one shape, a list of
 * Option plus a title key. Every field starts null and stays null when its key is missing, so
 * callers must check a section before reading its options.
 */
package com.selvizo.android.models.selvizoStatic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Profile {

    /**
     * Type here is the class of this package, not java.lang.reflect.Type; the simple name resolves
     * to the same-package class without an import.
     */
    @Expose
    @SerializedName("Type")
    private Type type = null;
    @Expose
    @SerializedName("Max_Wifi_Quality")
    private MaxWifiQuality maxWifiQuality = null;
    /**
     * The JSON key is "Max_Mobil_Quality" and must stay spelled that way to match the input, while
     * the field's class is MaxMobileQuality.
     */
    @Expose
    @SerializedName("Max_Mobil_Quality")
    private MaxMobileQuality maxMobilQuality = null;
    @Expose
    @SerializedName("Auto_Start_Next_Episode")
    private AutoStartNextEpisode autoStartNextEpisode = null;
    @Expose
    @SerializedName("Language_Settings")
    private LanguageSettings languageSettings = null;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public MaxWifiQuality getMaxWifiQuality() {
        return maxWifiQuality;
    }

    public void setMaxWifiQuality(MaxWifiQuality maxWifiQuality) {
        this.maxWifiQuality = maxWifiQuality;
    }

    public MaxMobileQuality getMaxMobilQuality() {
        return maxMobilQuality;
    }

    public void setMaxMobilQuality(MaxMobileQuality maxMobilQuality) {
        this.maxMobilQuality = maxMobilQuality;
    }

    public AutoStartNextEpisode getAutoStartNextEpisode() {
        return autoStartNextEpisode;
    }

    public void setAutoStartNextEpisode(AutoStartNextEpisode autoStartNextEpisode) {
        this.autoStartNextEpisode = autoStartNextEpisode;
    }

    public LanguageSettings getLanguageSettings() {
        return languageSettings;
    }

    public void setLanguageSettings(LanguageSettings languageSettings) {
        this.languageSettings = languageSettings;
    }

}
