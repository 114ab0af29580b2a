/*
 * Immutable pair of a display name and a URL, with equality, hashing and a string form all based
 * on both fields.
 */
package app.easteregg;

import kotlin.jvm.internal.Intrinsics;

public final class AppUrlData {

    public final String name;

    public final String url;

    public AppUrlData(String name, String url) {
        this.name = name;
        this.url = url;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppUrlData)) {
            return false;
        }
        AppUrlData other = (AppUrlData) obj;
        // Intrinsics.areEqual compares null-safely, but hashCode calls name.hashCode and
        // url.hashCode directly, so both fields must be non-null before the object is hashed.
        return Intrinsics.areEqual(this.name, other.name) && Intrinsics.areEqual(this.url, other.url);
    }

    @Override
    public final int hashCode() {
        int result = this.name.hashCode();
        // Example: a name hash of 1 and a url hash of 2 give 2 + 1 * 31 = 33.
        return this.url.hashCode() + (result * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AppUrlData(name=");
        sb.append(this.name);
        sb.append(", url=");
        return sb.append(this.url).append(')').toString();
    }

}
