package app.easteregg;

import c5.a_2;

/**
 * Immutable pair of display name and URL for one configurable app entry; two entries are equal
 * only when both fields match.
 */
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
        return a_2.c(this.name, other.name) && a_2.c(this.url, other.url);
    }

    /**
     * Hash is name hash times 31 plus url hash, consistent with equals using both fields.
     */
    @Override
    public final int hashCode() {
        int result = this.name.hashCode();
        return this.url.hashCode() + (result * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AppUrlData(name=");
        sb.append(this.name);
        sb.append(", url=");
        return com.google.common.base.a_2.r(sb, this.url, ')');
    }

}
