/*
 * Receives connectivity callbacks and folds each one into the owner's shared mutableState. Each
 * event replaces only the NetworkState fields it concerns, and isListening is always kept. Updates
 * run as read, copy and compare-and-set loops, so callbacks arriving on different threads cannot
 * overwrite each other's changes.
 */
package app.device;

import kotlin.jvm.internal.Intrinsics;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    /**
     * The owner's mutableState must already hold a NetworkState before callbacks arrive, because
     * each update casts and copies the current value.
     */
    public final NetworkMonitor owner;

    public NetworkStateCallback(NetworkMonitor networkMonitor) {
        this.owner = networkMonitor;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onAvailable(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        MutableStateFlow mutableStateFlow = this.owner.mutableState;
        // compareAndSet fails when the value changed after it was read, and the loop then rebuilds
        // the copy from the fresh value. If the new snapshot equals the current one, the flow
        // keeps its value without notifying collectors.
        while (true) {
            Object value = mutableStateFlow.getValue();
            // Mask 11 (1+2+8) keeps isListening, capabilities and isBlocked; only isAvailable
            // changes, to true.
            if (mutableStateFlow.compareAndSet(value, NetworkState.copy$default((NetworkState) value, false, null, true, false, 11))) {
                return;
            }
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onBlockedStatusChanged(Network network, boolean blocked) {
        Intrinsics.checkNotNullParameter(network, "network");
        MutableStateFlow mutableStateFlow = this.owner.mutableState;
        while (true) {
            Object value = mutableStateFlow.getValue();
            // Mask 7 (1+2+4) keeps isListening, capabilities and isAvailable; isBlocked takes the
            // reported value.
            if (mutableStateFlow.compareAndSet(value, NetworkState.copy$default((NetworkState) value, false, null, false, blocked, 7))) {
                return;
            }
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        Intrinsics.checkNotNullParameter(network, "network");
        Intrinsics.checkNotNullParameter(networkCapabilities, "networkCapabilities");
        MutableStateFlow mutableStateFlow = this.owner.mutableState;
        while (true) {
            Object value = mutableStateFlow.getValue();
            // Mask 13 (1+4+8) keeps the three flags and swaps in the new capabilities.
            if (mutableStateFlow.compareAndSet(value, NetworkState.copy$default((NetworkState) value, false, networkCapabilities, false, false, 13))) {
                return;
            }
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onLost(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        MutableStateFlow mutableStateFlow = this.owner.mutableState;
        while (true) {
            Object value = mutableStateFlow.getValue();
            // Mask 9 (1+8) keeps isListening and isBlocked, clears capabilities to null and sets
            // isAvailable to false.
            if (mutableStateFlow.compareAndSet(value, NetworkState.copy$default((NetworkState) value, false, null, false, false, 9))) {
                return;
            }
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onUnavailable() {
        MutableStateFlow mutableStateFlow = this.owner.mutableState;
        while (true) {
            Object value = mutableStateFlow.getValue();
            // Same reset as onLost: capabilities become null, isAvailable becomes false, and
            // isBlocked is left as it was.
            if (mutableStateFlow.compareAndSet(value, NetworkState.copy$default((NetworkState) value, false, null, false, false, 9))) {
                return;
            }
        }
    }
}
