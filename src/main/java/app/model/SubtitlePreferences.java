/*
 * Pairs a subtitles-on flag with a preferred locale string as an immutable value compared on both
 * fields. It also declares two DataStore preference keys, named isSubtitlesEnabled and
 * preferredSubtitle, under which such settings can be stored.
 */
package app.model;

import androidx.datastore.preferences.core.Preferences;
import kotlin.jvm.internal.Intrinsics;

public final class SubtitlePreferences {

    /**
     * Keys are matched by name, so renaming either string points reads at a different stored
     * entry.
     */
    public static final Preferences.Key IS_SUBTITLES_ENABLED_KEY = new Preferences.Key("isSubtitlesEnabled");
    public static final Preferences.Key PREFERRED_SUBTITLE_KEY = new Preferences.Key("preferredSubtitle");

    public final boolean isSubtitlesEnabled;
    public final String preferredSubtitleLocale;

    /**
     * The locale must be non-null; the flag has no constraint.
     */
    public SubtitlePreferences(boolean isSubtitlesEnabled, String preferredSubtitleLocale) {
        Intrinsics.checkNotNullParameter(preferredSubtitleLocale, "preferredSubtitleLocale");
        this.isSubtitlesEnabled = isSubtitlesEnabled;
        this.preferredSubtitleLocale = preferredSubtitleLocale;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SubtitlePreferences)) {
            return false;
        }
        SubtitlePreferences subtitlePreferences = (SubtitlePreferences) other;
        if (this.isSubtitlesEnabled != subtitlePreferences.isSubtitlesEnabled) {
            return false;
        }
        if (!Intrinsics.areEqual(this.preferredSubtitleLocale, subtitlePreferences.preferredSubtitleLocale)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Evaluates as the locale hash plus 31 when enabled, since * binds before +. For enabled
        // with locale en this gives 3241 + 31 = 3272.
        return this.preferredSubtitleLocale.hashCode() + (this.isSubtitlesEnabled ? 1 : 0) * 31;
    }

    @Override
    public final String toString() {
        return com.google.common.base.a_2.r(new StringBuilder("SubtitlePreferences(isSubtitlesEnabled=").append(this.isSubtitlesEnabled)
                .append(", preferredSubtitleLocale="), this.preferredSubtitleLocale, ')');
    }
}
