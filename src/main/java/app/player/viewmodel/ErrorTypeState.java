/*
 * A BaseState value that pairs an error category with a message; equality, hashing and printing
 * all use both fields.
 */
package app.player.viewmodel;

public final class ErrorTypeState extends BaseState {

    public final c5.a_2 errorType;

    public final String errorString;


    /**
     * Both arguments go through c5.a_2.s with their parameter names before they are stored.
     */
    public ErrorTypeState(c5.a_2 errorType, String errorString) {
        super();
        c5.a_2.s(errorType, "errorType");
        c5.a_2.s(errorString, "errorString");

        this.errorType = errorType;
        this.errorString = errorString;
    }

    /**
     * Compares errorType first and then errorString, and returns false at the first pair that
     * fails c5.a_2.c.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ErrorTypeState)) return false;
        ErrorTypeState other = (ErrorTypeState) obj;
        if (!c5.a_2.c(this.errorType, other.errorType)) return false;
        if (!c5.a_2.c(this.errorString, other.errorString)) return false;
        return true;
    }

    /**
     * Combines the fields as 31 * errorType hash + errorString hash; for example, hashes 2 and 5
     * give 62 + 5 = 67.
     */
    @Override
    public final int hashCode() { return this.errorString.hashCode() + (this.errorType.hashCode() * 31);  }

    @Override
    public final String toString() { return com.google.common.base.a_2.r(new StringBuilder("Error(errorType=").append(this.errorType).append(", errorString="), this.errorString, ')');  }
}
