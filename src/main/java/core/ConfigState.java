/*
 * Immutable: each load result is a new instance holding one of the three statuses, fixed at
 * construction.
 */
package core;

/**
 * What the splash's config load has reached.
 */
public class ConfigState {
    public enum Status {SUCCESS, NOT_WHITELISTED, FAILED}

    private final Status status;

    public ConfigState(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
