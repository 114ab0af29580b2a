/*
 * Wraps one PlayerConfig, built only through a constructor that checks a decoding mask. equals,
 * hashCode and toString all defer to that single field.
 */
package app.model;

public final class Options {

    public static final OptionsCompanion Companion;

    public final PlayerConfig playerConfig;

    static {
        Companion = new OptionsCompanion();
    }

    /**
     * Bit 1 marks that the config element was decoded. With seen 0 the check fails and
     * playerConfig is never assigned.
     */
    public Options(int seen, PlayerConfig playerConfig) {
        // the only element is required
        if (1 != (seen & 1)) {
            c5.a_2.x0(seen, 1, OptionsSerializer.descriptor);
            throw null;
        }
        this.playerConfig = playerConfig;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Options)) {
            return false;
        }
        Options other = (Options) object;
        return c5.a_2.c(this.playerConfig, other.playerConfig);
    }

    /**
     * Calls playerConfig.hashCode() directly, so the config must be non-null.
     */
    @Override
    public final int hashCode() {
        return this.playerConfig.hashCode();
    }

    @Override
    public final String toString() {
        return "Options(playerConfig=" + this.playerConfig + ')';
    }
}
