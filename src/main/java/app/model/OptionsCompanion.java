/*
 * Hands out the serializer stored in OptionsSerializer.INSTANCE.
 */
package app.model;

public final class OptionsCompanion {
    public final m5.b_2 serializer() {
        return OptionsSerializer.INSTANCE;
    }
}
