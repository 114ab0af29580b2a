/*
 * Immutable value holding a media URL and its options string. Equality, hashing and text form all
 * derive from both fields, so two commands with the same pair compare equal.
 */
package playerbridge;

import kotlin.jvm.internal.Intrinsics;

public final class LoadMediaCommand extends androidx.vectordrawable.graphics.drawable.g_2 {
    public final String options;
    public final String url;

    public LoadMediaCommand(String url, String options) {
        this.url = url;
        this.options = options;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoadMediaCommand)) {
            return false;
        }
        LoadMediaCommand command = (LoadMediaCommand) other;
        // Intrinsics.areEqual counts two nulls as equal, so commands with null fields still
        // compare by value.
        if (!Intrinsics.areEqual(this.url, command.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.options, command.options)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String url = this.url;
        // Null fields hash as 0. For example, url and options both null give 0 * 31 + 0 = 0.
        // Weighting url by 31 usually makes swapped pairs hash differently.
        int result = (url == null ? 0 : url.hashCode()) * 31;
        String options = this.options;
        return result + (options != null ? options.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LoadMedia(url=");
        sb.append(this.url);
        sb.append(", options=");
        return com.google.common.base.a_2.r(sb, this.options, ')');
    }
}
