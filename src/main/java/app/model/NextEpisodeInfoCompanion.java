/*
 * Hands out the serializer stored in NextEpisodeInfoSerializer.INSTANCE.
 */
package app.model;

public final class NextEpisodeInfoCompanion {
    public final m5.b_2 serializer() {
        return NextEpisodeInfoSerializer.INSTANCE;
    }
}
