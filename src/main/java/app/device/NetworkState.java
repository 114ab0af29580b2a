/*
 * Immutable snapshot of connectivity, held in a state flow: whether monitoring is on, the latest
 * capabilities, whether a network is available and whether it is blocked. Callbacks derive each
 * new snapshot from the previous one through copy$default. Field-wise equals and hashCode make
 * snapshots with the same contents compare equal.
 */
package app.device;

import kotlin.jvm.internal.Intrinsics;

import android.net.NetworkCapabilities;

public final class NetworkState {
    public final boolean isAvailable;
    public final boolean isBlocked;
    public final boolean isListening;
    public final NetworkCapabilities networkCapabilities;

    public NetworkState(boolean isListening, NetworkCapabilities networkCapabilities, boolean isAvailable, boolean isBlocked) {
        this.isListening = isListening;
        this.networkCapabilities = networkCapabilities;
        this.isAvailable = isAvailable;
        this.isBlocked = isBlocked;
    }

    // Each set bit of the mask keeps the matching field of the given state instead of the argument
    public static NetworkState copy$default(NetworkState networkState, boolean isListening, NetworkCapabilities networkCapabilities, boolean isAvailable, boolean isBlocked, int mask) {
        // Bit 1 is isListening, 2 networkCapabilities, 4 isAvailable and 8 isBlocked. For example,
        // mask 9 keeps isListening and isBlocked from the given state and takes
        // networkCapabilities and isAvailable from the arguments.
        if ((mask & 1) != 0) {
            isListening = networkState.isListening;
        }
        if ((mask & 2) != 0) {
            networkCapabilities = networkState.networkCapabilities;
        }
        if ((mask & 4) != 0) {
            isAvailable = networkState.isAvailable;
        }
        if ((mask & 8) != 0) {
            isBlocked = networkState.isBlocked;
        }
        return new NetworkState(isListening, networkCapabilities, isAvailable, isBlocked);
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof NetworkState) {
                NetworkState networkState = (NetworkState) other;
                if (this.isListening != networkState.isListening || !Intrinsics.areEqual(this.networkCapabilities, networkState.networkCapabilities) || this.isAvailable != networkState.isAvailable || this.isBlocked != networkState.isBlocked) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds isListening, capabilities, isAvailable and isBlocked in that order with multiplier
        // 31, counting booleans as 1 or 0 and null capabilities as 0. For example, listening true,
        // null capabilities, available true and not blocked gives ((1·31 + 0)·31 + 1)·31 + 0 =
        // 29822.
        boolean listening = this.isListening;
        int hash = (listening ? 1 : 0) * 31;
        NetworkCapabilities networkCapabilities = this.networkCapabilities;
        int capabilitiesHash = (hash + (networkCapabilities == null ? 0 : networkCapabilities.hashCode())) * 31;
        boolean available = this.isAvailable;
        int availableHash = (capabilitiesHash + (available ? 1 : 0)) * 31;
        boolean blocked = this.isBlocked;
        return availableHash + (blocked ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "CurrentNetwork(isListening=" + this.isListening + ", networkCapabilities=" + this.networkCapabilities + ", isAvailable=" + this.isAvailable + ", isBlocked=" + this.isBlocked + ")";
    }
}
