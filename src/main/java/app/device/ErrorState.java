/*
 * Event carrying one integer error code, with value semantics: two ErrorState objects are equal
 * and hash alike exactly when their codes match, so new ErrorState(5).equals(new ErrorState(5)) is
 * true.
 */
package app.device;

public final class ErrorState implements Event {
    public final int errorCode;

    public ErrorState(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ErrorState) {
                return this.errorCode == ((ErrorState) other).errorCode;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.errorCode);
    }

    @Override
    public final String toString() {
        return "Error(errorCode=" + this.errorCode + ")";
    }
}
