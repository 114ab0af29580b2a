/*
 * Wraps one rating key string, rejected up front if null, as an immutable value. Equality, hashing
 * and the text form all come from that key alone, so two instances with the same key compare equal
 * and hash alike.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class ParentalRating {
    public final String ratingKey;

    public ParentalRating(String ratingKey) {
        Intrinsics.checkNotNullParameter(ratingKey, "ratingKey");
        this.ratingKey = ratingKey;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ParentalRating)) {
            return false;
        }
        ParentalRating parentalRating = (ParentalRating) other;
        if (!Intrinsics.areEqual(this.ratingKey, parentalRating.ratingKey)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Equal to the key's own hash, which keeps it consistent with equals.
        return this.ratingKey.hashCode();
    }

    @Override
    public final String toString() {
        return com.google.common.base.a_2.r(new StringBuilder("ParentalRating(ratingKey="), this.ratingKey, ')');
    }
}
