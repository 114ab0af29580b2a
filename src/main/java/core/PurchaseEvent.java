/*
 * Immutable: status and code are fixed at construction, so each step of a call is a new event, and
 * nothing ties the code to the FAILED status.
 */
package core;

/**
 * Where a package call (offers, purchase) stands, with the CRM's error code when it failed.
 */
public class PurchaseEvent {
    public enum Status {RUNNING, SUCCESS, FAILED}

    private final Status status;
    private final String errorCode;

    public PurchaseEvent(Status status, String errorCode) {
        this.status = status;
        this.errorCode = errorCode;
    }

    public Status getStatus() {
        return status;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
