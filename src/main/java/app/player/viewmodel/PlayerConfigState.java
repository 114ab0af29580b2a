/*
 * Combines the data-loading state, an error flag and the player configuration into one immutable
 * value for the screen.
 */
package app.player.viewmodel;

import app.model.PlayerConfig;

public final class PlayerConfigState {
    public final androidx.vectordrawable.graphics.drawable.g_2 dataState;
    public final boolean isError;
    public final PlayerConfig config;


    /**
     * dataState and config go through c5.a_2.s by name, while isError is stored as given.
     */
    public PlayerConfigState(androidx.vectordrawable.graphics.drawable.g_2 dataState, boolean isError, PlayerConfig config) {
        c5.a_2.s(dataState, "dataState");
        c5.a_2.s(config, "config");
        this.dataState = dataState;
        this.isError = isError;
        this.config = config;
    }

    /**
     * Bit 1 replaces dataState with InitialDataState.INSTANCE, bit 4 supplies PlayerConfig.DEFAULT
     * and isError is always false; flags 5 gives the initial state with the default config, while
     * with bit 4 clear the config passed on is null.
     */
    public PlayerConfigState(androidx.vectordrawable.graphics.drawable.g_2 dataState, int flags) {
        this((flags & 1) != 0 ? InitialDataState.INSTANCE : dataState, false, (flags & 4) != 0 ? PlayerConfig.DEFAULT : null);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PlayerConfigState)) return false;
        PlayerConfigState other = (PlayerConfigState) obj;
        if (!c5.a_2.c(this.dataState, other.dataState)) return false;
        if (this.isError != other.isError) return false;
        if (!c5.a_2.c(this.config, other.config)) return false;
        return true;
    }

    /**
     * Computes (dataState hash * 31 + 1 or 0 for isError) * 31 + config hash; for example, hashes
     * 3 and 7 with isError true give (93 + 1) * 31 + 7 = 2921.
     */
    @Override
    public final int hashCode() {
        int result = this.dataState.hashCode() * 31;
        result = (result + (this.isError ? 1 : 0)) * 31;
        return this.config.hashCode() + result;
    }

    @Override
    public final String toString() { return "PlayerConfigState(dataState=" + this.dataState + ", isError=" + this.isError + ", config=" + this.config + ')';  }
}
