/*
 * Single shared DescriptorBase instance, reached through INSTANCE and compared by identity.
 */
package app.state;

public final class ReadyState extends DescriptorBase {
    public static final ReadyState INSTANCE = new ReadyState();
}
