/*
 * Abstract DescriptorBase subtype that adds no members and cannot be instantiated directly.
 */
package app.state;

public abstract class ConnectedState extends DescriptorBase {
}
