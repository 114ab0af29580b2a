package app.device

import android.content.Context
import android.net.ConnectivityManager
import androidx.core.content.getSystemService
import app.support.Support
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import tv.accedo.xdk.ext.device.android.shared.NetworkConnectionManager

/**
 * Monitors the network.
 *
 * For monitoring, call [startListenNetworkState]. The monitoring can be stopped by calling
 * [stopListenNetworkState].
 */
class NetworkMonitor(context: Context) : NetworkConnectionManager {

    /**
     * Construction throws if the system has no ConnectivityManager.
     */
    private val connectivityManager =
        context.applicationContext.getSystemService<ConnectivityManager>()!!

    private val networkCallback = NetworkStateCallback(this)
    @JvmField
    val mutableState = MutableStateFlow(NetworkState(false, null, Support.isConnected(connectivityManager), false))
    /**
     * The initial value is read synchronously, so collectors see current connectivity before any
     * callback; upstream stays active for the monitor's lifetime. Connected means an available network
     * that is not blocked.
     */
    val state: StateFlow<Boolean> = mutableState.map { it.isAvailable && !it.isBlocked }.stateIn(CoroutineScope(Dispatchers.Default + SupervisorJob()), SharingStarted.Eagerly, Support.isConnected(connectivityManager))

    /**
     *  Starts monitoring for network connectivity.
     */
    override fun startListenNetworkState() {
        // Guards against registering the same callback twice, which the platform rejects.
        if (mutableState.value.isListening) return

        // Starts from a fresh state instead of the current one, connected as the system reports now.
        mutableState.update { NetworkState(true, null, Support.isConnected(connectivityManager), false) }

        // The platform reports the current default network to the callback soon after
        // registration.
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    /**
     *  Stops monitoring.
     */
    override fun stopListenNetworkState() {
        if (!mutableState.value.isListening) return

        // The flag is cleared before unregistering, so a failed unregister still leaves the
        // monitor stopped and restartable.
        mutableState.update { NetworkState(false, it.networkCapabilities, it.isAvailable, it.isBlocked) }
        try {
            // Throws IllegalArgumentException when the callback is not registered; both cases are
            // ignored.
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } catch (securityException: SecurityException) {
            // Ignored.
        } catch (illegalArgumentException: IllegalArgumentException) {
            // Ignored.
        }
    }

    override fun isNetworkConnected(): Boolean = state.value

    override fun isNetworkConnectedFlow(): StateFlow<Boolean> = state
}
