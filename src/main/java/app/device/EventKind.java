/*
 * Three distinct Event constants; with no equals override they are told apart only by identity.
 */
package app.device;

public final class EventKind implements Event {
    public static final EventKind FIRST = new EventKind();
    public static final EventKind SECOND = new EventKind();
    public static final EventKind THIRD = new EventKind();
}
