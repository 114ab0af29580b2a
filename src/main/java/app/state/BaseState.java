/*
 * Abstract DescriptorBase subtype with no members of its own; ModeKind extends it.
 */
package app.state;

public abstract class BaseState extends DescriptorBase {
}
