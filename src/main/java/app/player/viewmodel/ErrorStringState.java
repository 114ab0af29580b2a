/*
 * Holds an error message as a value type whose equals, hashCode and toString all depend only on
 * errorString.
 */
package app.player.viewmodel;

public final class ErrorStringState extends androidx.vectordrawable.graphics.drawable.g_2 {

    public final String errorString;
    public ErrorStringState(String errorString) { this.errorString = errorString; }

    /**
     * Two instances are equal when their errorString values pass c5.a_2.c, which keeps equals
     * consistent with hashCode reading only that field.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ErrorStringState)) return false;
        ErrorStringState other = (ErrorStringState) obj;
        if (!c5.a_2.c(this.errorString, other.errorString)) return false;
        return true;

    }

    /**
     * Hashes errorString directly, so a state built with a null errorString throws
     * NullPointerException here.
     */
    @Override
    public final int hashCode() { return this.errorString.hashCode();  }

    @Override
    public final String toString() { return com.google.common.base.a_2.r(new StringBuilder("Error(errorString="), this.errorString, ')');  }
}
