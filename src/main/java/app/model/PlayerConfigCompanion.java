/*
 * Returns the single PlayerConfigSerializer instance, the entry point for decoding PlayerConfig.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class PlayerConfigCompanion {
    public final KSerializer serializer() {
        return PlayerConfigSerializer.INSTANCE;
    }
}
