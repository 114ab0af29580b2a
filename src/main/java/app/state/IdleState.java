/*
 * Single shared DescriptorBase instance, reached through INSTANCE and compared by identity.
 */
package app.state;

public final class IdleState extends DescriptorBase {
    public static final IdleState INSTANCE = new IdleState();
}
