package app.model;

public final class AccedoControlConfigCompanion {
    /**
     * Always the same INSTANCE, so every caller shares one descriptor.
     */
    public final m5.b_2 serializer() {
        return AccedoControlConfigSerializer.INSTANCE;
    }
}
