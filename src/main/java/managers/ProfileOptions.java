/*
 * Collects pending profile edits in one shared instance until they are saved. Screens assign the
 * public fields, hasChanges() reports whether any of them was set, and clear() discards all of
 * them.
 */
package managers;

import com.selvizo.android.models.exxencrmapis.ProfileOption;

/**
 * The profile settings chosen on the profile screens and not saved yet; null means unchanged.
 */
public class ProfileOptions {
    private static ProfileOptions instance;

    public ProfileOption type;
    public ProfileOption wifiQuality;
    public ProfileOption mobileQuality;
    public ProfileOption languageSettings;
    public ProfileOption autoStartNextEpisode;
    public String picture;

    public static synchronized ProfileOptions getInstance() {
        if (instance == null) {
            instance = new ProfileOptions();
        }
        return instance;
    }

    /**
     * Becomes true as soon as any one field is non-null; setting a field back to null makes it
     * count as unchanged again.
     */
    public boolean hasChanges() {
        return type != null || wifiQuality != null || mobileQuality != null || languageSettings != null
                || autoStartNextEpisode != null || picture != null;
    }

    public void clear() {
        type = null;
        wifiQuality = null;
        mobileQuality = null;
        languageSettings = null;
        autoStartNextEpisode = null;
        picture = null;
    }
}
