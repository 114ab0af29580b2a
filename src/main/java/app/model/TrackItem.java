/*
 * Pairs a locale code with its display-language text as an immutable value; equality and hashing
 * use both fields.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class TrackItem {

    public final String localeCode;
    public final String localeDisplayLanguage;

    /**
     * Unlike the other model constructors, this one null-checks neither argument.
     */
    public TrackItem(String localeCode, String localeDisplayLanguage) {
        this.localeCode = localeCode;
        this.localeDisplayLanguage = localeDisplayLanguage;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrackItem)) {
            return false;
        }
        TrackItem trackItem = (TrackItem) other;
        if (!Intrinsics.areEqual(this.localeCode, trackItem.localeCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.localeDisplayLanguage, trackItem.localeDisplayLanguage)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes 31 times the code's hash plus the display text's hash. Both fields are
        // dereferenced, so hashing an item built with a null field throws NullPointerException,
        // while equals tolerates nulls through Intrinsics.areEqual.
        return this.localeDisplayLanguage.hashCode() + (this.localeCode.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return com.google.common.base.a_2.r(new StringBuilder("TrackItem(localeCode=").append(this.localeCode)
                .append(", localeDisplayLanguage="), this.localeDisplayLanguage, ')');
    }
}
