/*
 * Four fixed BaseState instances; without an equals override, they are distinguished only by
 * identity.
 */
package app.state;

public final class ModeKind extends BaseState {
    public static final ModeKind CONFIG = new ModeKind();
    public static final ModeKind PLAYBACK = new ModeKind();
    public static final ModeKind STREAMING = new ModeKind();
    public static final ModeKind OFFLINE = new ModeKind();
}
